package com.ti.xpcom.interfaces;

/**
 * Native flash programmer of a target.
 */
public interface dsIFlashProgrammer extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIFLASHPROGRAMMER_IID = "{5b0e3c1a-7d24-4f6b-9a8e-2c41d7f09b36}";

	/**
	 * False when this programmer does not support the target.
	 */
	public boolean getTargetSupported();

	/**
	 * Runs opCode; done gets null on success or the error text on failure.
	 */
	public void performOperation(String opCode, dsIStringEventCallback done);

	/**
	 * Reads key; value gets the number on success, error gets the text on failure.
	 */
	public void getData(String key, dsINumberEventCallback value, dsIStringEventCallback error);

	/**
	 * The operations usable as opCode in performOperation, returned as one string.
	 */
	public String listSupportedOperation();

	public void multiLoadMode(boolean enable);
}
