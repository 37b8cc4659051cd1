package com.ti.xpcom.interfaces;

/** A typed value of a target (an address or data). */
public interface dsITargetData extends nsISupports {
	/**
	 * A value carries a type code; typeCast changes it in place, so take page-valid codes from
	 * getSupportedTypes or bestMatchedUDataTypeType.
	 */
	public static final String DSITARGETDATA_IID = "{a0d4b7d9-4778-429c-a744-111f0735a897}";

	/** @return the value in C hex notation, e.g. 0x1f */
	public String toStringCStyleHex();

	/** @return the type code */
	public int getType();

	/** @return the type codes supported on page */
	public int[] getSupportedTypes(short page);

	/** @return the code of the smallest unsigned type of at least bits bits on page */
	public int bestMatchedUDataTypeType(int bits, short page);

	/** Converts the value to the type code type on page. */
	public void typeCast(int type, int page);
}
