package com.ti.xpcom.interfaces;

/**
 * The listeners for breakpoint actions.
 */
public interface dsIBreakpointActionListeners extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINTACTIONLISTENERS_IID = "{d71085af-8913-4565-9702-2ec4d7fac3b1}";
}
