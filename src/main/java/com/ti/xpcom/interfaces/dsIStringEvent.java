package com.ti.xpcom.interfaces;

/**
 * Host event that fires with a string.
 */
public interface dsIStringEvent extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSISTRINGEVENT_IID =
		"{64c8e0b6-4f7d-4ba8-9c2d-a5b6c7d8e966}";

	/**
	 * Listeners added here receive onEvent with the string each time the event fires.
	 */
	public void addListener(dsIStringEventCallback listener);
	public void removeListener(dsIStringEventCallback listener);
}
