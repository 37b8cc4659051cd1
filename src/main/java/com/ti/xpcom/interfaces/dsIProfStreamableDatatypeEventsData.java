/*
 * Carries the payload of a streamable datatype status change, giving old and new status as
 * DATATYPE_ bit flags.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfStreamableDatatypeEventsData extends nsISupports {
	public static final String DSIPROFSTREAMABLEDATATYPEEVENTSDATA_IID =
        "{d27fea7f-66ce-4ace-b6c7-9fd0b03fea50}";
	
	
	public static final int DATATYPE_MISSING =     1 << 0;
	public static final int DATATYPE_INCOMPLETE =  1 << 1;
	public static final int DATATYPE_COMPLETE =    1 << 2;
	public static final int DATATYPE_DELETING =    1 << 3;
	/**
	 * DATATYPE_INVALID combines INCOMPLETE and DELETING: 2 | 8 = 10, so any status with either of
	 * those bits set shares a bit with this mask.
	 */
	public static final int DATATYPE_INVALID =     DATATYPE_INCOMPLETE|DATATYPE_DELETING;

	public int getOldStatus();
	public int getNewStatus();
}
