package com.ti.xpcom.interfaces;

/** Gives access to the breakpoint manager of a target. */
public interface dsIGetBreakpointManager extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETBREAKPOINTMANAGER_IID = "{e9816a67-f50a-445a-b84a-18e7f25a2abe}";

	/** @return the breakpoint manager */
	public dsIBreakpointManager getBreakpointManager();
}
