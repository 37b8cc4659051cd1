/*
 * Exposes a breakpoint list as a count plus lookup by position through getItem.
 */
package com.ti.xpcom.interfaces;

/**
 * A list of breakpoints.
 */
public interface dsIBreakpoints extends nsISupports {
	public static final String DSIBREAKPOINTS_IID = "{c82a1d28-7392-475a-9c71-d19ad493791b}";

	public int getCount();

	public dsIBreakpoint getItem(int index);
}
