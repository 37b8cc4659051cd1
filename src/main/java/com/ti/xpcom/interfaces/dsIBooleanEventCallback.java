package com.ti.xpcom.interfaces;

/**
 * Called by a dsIBooleanEvent each time it fires.
 */
public interface dsIBooleanEventCallback extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBOOLEANEVENTCALLBACK_IID =
		"{f2b4d6a5-3e6c-4a97-8b1c-f4a5b6c7d855}";

	/**
	 * value is the boolean carried by the event that fired.
	 */
	public void onEvent(boolean value);
}
