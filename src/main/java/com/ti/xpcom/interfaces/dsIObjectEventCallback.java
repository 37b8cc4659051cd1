package com.ti.xpcom.interfaces;

/**
 * Called by a dsIObjectEvent, or by an asynchronous host request, with its data object.
 */
public interface dsIObjectEventCallback extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIOBJECTEVENTCALLBACK_IID =
		"{fc313e57-e763-4dba-8b46-01e9e239322e}";

	/**
	 * data arrives as nsISupports; use queryInterface to reach the concrete event data interface.
	 */
	public void onEvent(nsISupports data);
}
