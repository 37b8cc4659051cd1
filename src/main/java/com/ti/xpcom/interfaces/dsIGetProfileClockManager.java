package com.ti.xpcom.interfaces;

/** Gives access to the profile clock of a target. */
public interface dsIGetProfileClockManager extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETPROFILECLOCKMANAGER_IID = "{908c2be7-a7b7-488b-93e4-1471d8f71975}";

	/** @return the profile clock manager */
	public nsISupports getProfileClockManager();
}
