/*
 * Declares the controls of a profile collector: status, properties, enabling, ending, and editing
 * of profile event sets, ranges and control events. Most methods report an error code through an
 * int array out parameter, and errorStringFromError turns such a code into text. The modify
 * methods take a MODIFY_ constant as mergeOp, and triggerControlEvent takes a CONTROLEVENT_
 * constant.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfCollector extends nsISupports {
	public static final String DSIPROFCOLLECTOR_IID =
        "{0452224a-7286-4c28-90c2-25c571fb5bdf}";
	
	/**
	 * These are the mergeOp codes for modifyProfileEvents, modifyRanges and modifyControlEvents;
	 * values 3 to 7 are not defined here.
	 */
	public static final short MODIFY_MERGE =      0;
	public static final short MODIFY_DELETE =     1;
	public static final short MODIFY_SET =        2;
	public static final short MODIFY_ENABLE =     8;
	public static final short MODIFY_DISABLE =    9;
	/**
	 * These codes reuse 0 to 2 and so overlap MODIFY_MERGE to MODIFY_SET numerically; the value
	 * alone does not tell which set it belongs to.
	 */
	public static final short CONTROLEVENT_START =  0;
	public static final short CONTROLEVENT_STOP =   1;
	public static final short CONTROLEVENT_EXIT =   2;
	
	
	public int status(/* [out]*/ int [] errorID);

	public dsIProfProperties properties(/*[out]*/ int[] errorCode);
	public void enable(boolean bEnable, /*[out]*/ int[] errorCode);
	public void end(/*[out]*/ int[] errorCode);
	
	/**
	 * Returns the validity as a boolean while also filling events and errorCode as out parameters.
	 */
	public boolean isProfileEventSetValid(long eventSet, /*[out]*/ String[] events, /*[out]*/ int[] errorCode);
	public void profileEvents(/*[out]*/ int[] errorCode, /*[out]*/ long[] eventSetNums, /*[out]*/ String[][] eventSetNames);
	public void modifyProfileEvents(short mergeOp, long eventSet, String[] events, /*[out]*/ int[] errorCode);
	
	public void ranges(String eventSetName, /*[out]*/ int[] errorCode, /*[out]*/ long[] rangeEventsNums, /*[out]*/ String[][] rangeEventsNames);
	public void modifyRanges(String eventSetName, short mergeOp, long rangeEventsNum, String[] rangeEventsList, /*[out]*/ int[] errorCode);
	
	public void controlEvents(/*[out]*/ int[] errorCode,  /*[out]*/ long[] controlEventsNums, /*[out]*/ String[][] controlEventsNames);
	public void modifyControlEvents(short mergeOp, long controlEventsNums, String[] controlEventsList,/*[out]*/ int[] errorCode);
	
	public void triggerControlEvent(short controlEvent, /*[out]*/ boolean[] trigger);

	/**
	 * Fills three out arrays in one call: the error id, a numeric id and an array of error
	 * strings.
	 */
	public void getErrorString(/* [out]*/ int[] error_id, /* [out]*/ long[] id,  /* [out]*/ String[][] error);
	public String errorStringFromError(int error_id, /* [out]*/int[] new_error);

	public void saveProfileConfiguration(String configFilename, /* [out]*/ String[] errors);
	public void loadProfileConfiguration(String configFilename, /* [out]*/ String[] errors);

}
