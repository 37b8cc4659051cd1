package com.ti.xpcom.interfaces;

/**
 * Where a breakpoint is: an address, a source line or an expression.
 */
public interface dsIBreakpointLocation extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINTLOCATION_IID = "{fca5eab9-f362-4917-a2f8-a9b7c0137587}";

	/**
	 * Each setter chooses one kind of location: address, source line or expression.
	 */
	public void setAddress(dsITargetData address);

	public void setSourceLine(String fileName, int lineNumber);

	public void setExpression(String expression);
}
