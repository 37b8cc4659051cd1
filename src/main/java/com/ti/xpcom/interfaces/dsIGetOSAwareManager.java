package com.ti.xpcom.interfaces;

/** Gives access to the OS awareness of a target. */
public interface dsIGetOSAwareManager extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETOSAWAREMANAGER_IID = "{998a9042-c7f5-46dc-921f-74e6d2bc37ac}";

	/** @return the OS aware manager */
	public nsISupports getOSAwareManager();
}
