package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/** Analyses the stack usage of a memory range. */
public interface dsIStackAnalysis extends nsISupports {
	/**
	 * analyze does not return the result; a listener on onAnalysisComplete() receives it, so add
	 * the listener before starting.
	 */
	public static final String DSISTACKANALYSIS_IID = "{11866021-5578-4ab9-b9e9-03b79ed0e88b}";

	/** @return the event fired with the result of each analysis */
	public dsIObjectEvent onAnalysisComplete();

	/**
	 * Starts an analysis of length bytes at start on page; the result comes through
	 * onAnalysisComplete().
	 * @return a handle of the request
	 */
	public nsISupports analyze(dsITargetData start, BigInteger length, short page, boolean printDiagnosticInfo);
}
