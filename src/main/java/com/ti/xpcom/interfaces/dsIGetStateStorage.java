package com.ti.xpcom.interfaces;

/** Gives access to the state storage of a target. */
public interface dsIGetStateStorage extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETSTATESTORAGE_IID = "{04e6230a-98c8-4dc2-8257-59a55220011d}";

	/** @return the state storage manager */
	public nsISupports getStateStorageManager();

	/** @return true if the target can store its state */
	public boolean getCapableStateStorage();
}
