package com.ti.xpcom.interfaces;

/** Identifies the processor of a target. */
public interface dsIProcessorInfo extends nsISupports {
	/**
	 * Endianness is asked per memory page, so callers must pass the page of the memory they
	 * decode.
	 */
	public static final String DSIPROCESSORINFO_IID = "{a786beb9-6a9e-4dc0-8e9d-444ebfe4da88}";

	/** @return true if memory on page is big endian */
	public boolean isBigEndian(short page);

	/** @return the part number */
	public String getPartnum();

	/** @return the family id */
	public int getTargetFamilyID();

	/** @return the sub-family id */
	public int getTargetSubFamilyID();

	/** @return the processor type id */
	public int getTargetType();

	/** @return the silicon revision */
	public int getTargetRev();
}
