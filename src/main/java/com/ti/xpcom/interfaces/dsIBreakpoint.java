package com.ti.xpcom.interfaces;

/**
 * One breakpoint of the breakpoint manager.
 */
public interface dsIBreakpoint extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINT_IID = "{d93b5885-f894-47c9-9328-f9cab7f0ec74}";

	/**
	 * Replaces where the breakpoint is: an address, a source line or an expression.
	 */
	public void setLocation(dsIBreakpointLocation location);

	/** An empty or null condition means the breakpoint always stops. */
	public void setCondition(String condition);
}
