package com.ti.xpcom.interfaces;

/**
 * Called by a dsIStringEvent each time it fires.
 */
public interface dsIStringEventCallback extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSISTRINGEVENTCALLBACK_IID =
		"{9d1f3a27-5a8e-4cb9-ad3e-b6c7d8e9fa77}";

	/**
	 * value is the string the event fired with.
	 */
	public void onEvent(String value);
}
