package com.ti.xpcom.interfaces;

/** Creates debug users of a target. */
public interface dsIGetDspUser extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETDSPUSER_IID = "{c00774ef-2f06-45f6-9d7d-26b2ed4ca397}";

	/** @return a new debug user of the target */
	public dsIDspUser createUser();
}
