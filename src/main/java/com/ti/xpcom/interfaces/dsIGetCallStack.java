package com.ti.xpcom.interfaces;

/** Gives access to the call stack services of a target. */
public interface dsIGetCallStack extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETCALLSTACK_IID = "{003937c9-4dc6-4b42-b938-5744c230467b}";

	/** @return the call stack */
	public dsICallStack getCallStack();

	/** @return the stack analysis */
	public dsIStackAnalysis getStackAnalysis();

	/** @return the call stack requestor */
	public nsISupports getCallStackRequestor();
}
