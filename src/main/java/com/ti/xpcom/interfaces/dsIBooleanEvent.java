package com.ti.xpcom.interfaces;

/**
 * Host event that fires with a boolean.
 */
public interface dsIBooleanEvent extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBOOLEANEVENT_IID =
		"{1e7a3c94-2d5b-4f86-9a0b-e3f4a5b6c744}";

	/**
	 * listener.onEvent receives the boolean each time this event fires.
	 */
	public void addListener(dsIBooleanEventCallback listener);
	public void removeListener(dsIBooleanEventCallback listener);
}
