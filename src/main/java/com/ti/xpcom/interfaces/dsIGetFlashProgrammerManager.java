package com.ti.xpcom.interfaces;

/** Gives access to the flash programmer of a target. */
public interface dsIGetFlashProgrammerManager extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETFLASHPROGRAMMERMANAGER_IID = "{f02c5a42-4708-4c38-a72b-d96a954d6151}";

	/** @return the flash programmer manager */
	public nsISupports getFlashProgrammerManager();
}
