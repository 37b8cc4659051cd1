package com.ti.xpcom.interfaces;

/**
 * Result of a register read or write: the register and the error, if any.
 */
public interface dsIRegisterAccessEventData extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIREGISTERACCESSEVENTDATA_IID =
		"{4a2c6e5b-8dbe-4fec-9061-e9fa0b1c2daa}";

	/**
	 * The register the access used; after a successful read, its value holds the result.
	 */
	public dsIRegister getRegister();

	/**
	 * Null when the access succeeded.
	 */
	public String getErrorMessage();
}
