package com.ti.xpcom.interfaces;

/** The registers of a target, by name. */
public interface dsIRegisterServer extends nsISupports {
	/**
	 * Lookup is by name; callers must handle null for unknown names.
	 */
	public static final String DSIREGISTERSERVER_IID = "{640877c5-cff4-4e99-87f2-4bde73d75ffc}";

	/** @return the register named name, or null */
	public dsIRegister findRegisterByName(String name);
}
