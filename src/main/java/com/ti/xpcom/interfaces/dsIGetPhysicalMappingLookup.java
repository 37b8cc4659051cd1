package com.ti.xpcom.interfaces;

/** Gives access to the physical address mapping of a target. */
public interface dsIGetPhysicalMappingLookup extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETPHYSICALMAPPINGLOOKUP_IID = "{0e5e76b6-d077-46ab-9447-cca1ef721417}";

	/** @return the physical mapping lookup */
	public nsISupports getPhysicalMappingLookup();
}
