package com.ti.xpcom.interfaces;

/** Gives access to the register server of a target. */
public interface dsIGetRegisterServer extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETREGISTERSERVER_IID = "{aa1c3251-1643-4cde-a7ed-99f8a3703bb3}";

	/** @return the register server */
	public dsIRegisterServer getRegisterServer();
}
