package com.ti.xpcom.interfaces;

/**
 * Host event that fires with a data object.
 */
public interface dsIObjectEvent extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIOBJECTEVENT_IID =
		"{2f6a8c38-6b9f-4dca-be4f-c7d8e9fa0b88}";

	/**
	 * Listeners added here receive onEvent with the data object each time the event fires.
	 */
	public void addListener(dsIObjectEventCallback listener);
	public void removeListener(dsIObjectEventCallback listener);
}
