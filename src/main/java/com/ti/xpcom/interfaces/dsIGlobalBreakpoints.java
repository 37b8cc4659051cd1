package com.ti.xpcom.interfaces;

/** Breakpoints shared by the targets of a debug session. */
public interface dsIGlobalBreakpoints extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGLOBALBREAKPOINTS_IID = "{5de1a861-c5e3-46e8-9cba-1797a3cbb54f}";
}
