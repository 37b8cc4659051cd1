package com.ti.xpcom.interfaces;

/**
 * Host event that fires with a number.
 */
public interface dsINumberEvent extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSINUMBEREVENT_IID =
		"{a41f0c72-6b8d-4e39-b2a5-c7d8e9f01a22}";

	/**
	 * Listeners added here receive onEvent with the number each time the event fires.
	 */
	public void addListener(dsINumberEventCallback listener);
	public void removeListener(dsINumberEventCallback listener);
}
