package com.ti.xpcom.interfaces;

/** The function of one call stack frame. */
public interface dsIFunctionInfo extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIFUNCTIONINFO_IID = "{8b7e4afd-4017-430f-959d-ef8155323828}";
}
