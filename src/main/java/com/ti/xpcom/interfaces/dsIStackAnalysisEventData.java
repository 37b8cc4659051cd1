/*
 * Echoes the start, length and page given to dsIStackAnalysis.analyze, letting onAnalysisComplete
 * listeners match each result to its request.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * The parameters of a completed stack analysis.
 */
public interface dsIStackAnalysisEventData extends nsISupports {
	public static final String DSISTACKANALYSISEVENTDATA_IID =
		"{d6f8b06c-9ecf-4a0d-a172-fa0b1c2d3ebb}";

	public dsITargetData getStartAddress();
	public BigInteger getLength();
	public short getPageNumber();
}
