package com.ti.xpcom.interfaces;

/** An object of the debug server that can be debugged. */
public interface dsIDebuggable extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIDEBUGGABLE_IID = "{53df5282-0795-42be-aa93-99808b7ba012}";
}
