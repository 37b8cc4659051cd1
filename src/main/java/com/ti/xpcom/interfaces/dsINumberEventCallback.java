package com.ti.xpcom.interfaces;

/**
 * Called by a dsINumberEvent each time it fires.
 */
public interface dsINumberEventCallback extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSINUMBEREVENTCALLBACK_IID =
		"{c5e2b813-9f4a-4b6d-a1c0-d2e3f4a5b633}";

	/**
	 * value is the number the event fired with, as a signed long.
	 */
	public void onEvent(long value);
}
