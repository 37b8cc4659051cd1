package com.ti.xpcom.interfaces;

/**
 * The failure of a breakpoint operation.
 */
public interface dsIBreakpointException extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINTEXCEPTION_IID = "{4ce1b3c5-40a1-40ba-9048-9412035ff89c}";

	/**
	 * Text describing why the breakpoint operation failed.
	 */
	public String getMessage();
}
