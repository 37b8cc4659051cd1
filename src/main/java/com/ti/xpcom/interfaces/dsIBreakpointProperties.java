package com.ti.xpcom.interfaces;

/**
 * The properties of a breakpoint.
 */
public interface dsIBreakpointProperties extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINTPROPERTIES_IID = "{44fd7788-a7a3-4da2-aac6-96b21295770a}";
}
