/*
 * Opens connections to a profile collector and reports server status; openConnection takes
 * CONFIG_SHARED or CONFIG_EXCLUSIVE, returns a dsIProfCollector, and fills error_id as an out
 * parameter.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfCollectorServer extends nsISupports {
	public static final String DSIPROFCOLLECTORSERVER_IID =
        "{eb11c8cd-c950-475b-838a-88f863a4a5bf}";
	
	public static final short CONFIG_SHARED =      0;
	public static final short CONFIG_EXCLUSIVE =   1;
	
	public dsIProfCollector openConnection(short config_type, /* [out]*/int[] error_id);

	public int status(/* [out]*/ int [] errorID);
	/**
	 * Turns an error id into text, with new_error filled as an out parameter.
	 */
	public String errorStringFromError(int error_id, /* [out]*/int[] new_error);
	
}
