package com.ti.xpcom.interfaces;

/** Gives access to the location factory of a target. */
public interface dsIGetTargetLocationFactory extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETTARGETLOCATIONFACTORY_IID = "{a846184b-2761-4f65-97d8-fbdd5d6c582b}";

	/** @return the target location factory */
	public nsISupports getTargetLocationFactory();
}
