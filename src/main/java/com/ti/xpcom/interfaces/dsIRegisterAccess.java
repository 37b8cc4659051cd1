package com.ti.xpcom.interfaces;

/** Reads and writes target registers. */
public interface dsIRegisterAccess extends nsISupports {
	/**
	 * createRegister only builds a register object; reads and writes go through the request
	 * methods, whose outcome reaches the callback.
	 */
	public static final String DSIREGISTERACCESS_IID = "{68a39ea0-f352-47c7-8f45-7a1b40f577ac}";

	/** @return a register for the address (register id) */
	public dsIRegister createRegister(int address);

	/**
	 * Reads reg; callback receives the event data (the register and the outcome).
	 * @return a handle of the request
	 */
	public nsISupports requestRegisterRead(dsIRegister reg, boolean cancelOnRun, dsIObjectEventCallback callback);

	/**
	 * Writes reg; callback receives the event data (the register and the outcome).
	 * @return a handle of the request
	 */
	public nsISupports requestRegisterWrite(dsIRegister reg, dsIObjectEventCallback callback);
}
