package com.ti.xpcom.interfaces;

/** Evaluates expressions and GEL calls on a target. */
public interface dsIExpressionEvaluation extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side, with GEL evaluation.
	 */
	public static final String DSIEXPRESSIONEVALUATION_IID = "{10cb8763-aa29-4f76-8857-e4e0b0a0e6b4}";

	/**
	 * Evaluates the GEL call gel; callback receives null on success or the error message.
	 * @return a handle of the request
	 */
	public nsISupports evaluateGEL(String gel, dsIStringEventCallback callback);
}
