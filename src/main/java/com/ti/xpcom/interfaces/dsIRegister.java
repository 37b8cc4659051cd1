package com.ti.xpcom.interfaces;

/** A register of a target. */
public interface dsIRegister extends nsISupports {
	/**
	 * The value is a local buffer: setValue only stages a write, and getValue holds the last read
	 * result.
	 */
	public static final String DSIREGISTER_IID = "{282118f0-ce78-49cb-9a7a-205c3f375eef}";

	/** @return the size in bits */
	public int getBitLength();

	/** @return the page the register is on */
	public int getPage();

	/** @return the address (register id) */
	public int getAddress();

	/** @return the value read by the last read, or set for the next write */
	public long getValue();

	/** Sets the value the next write stores. */
	public void setValue(long value);
}
