package com.ti.xpcom.interfaces;

/** Gives access to the reset control of a target. */
public interface dsIGetResetControl extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETRESETCONTROL_IID = "{8933d8f5-cdf6-4990-ba68-a0efb4c2161e}";

	/** @return the reset manager */
	public nsISupports get();
}
