package com.ti.xpcom.interfaces;

/**
 * Called by a dsISimpleEvent each time it fires.
 */
public interface dsISimpleEventCallback extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSISIMPLEEVENTCALLBACK_IID =
		"{7c2e9f40-1a3b-4d5c-8e6f-0b1c2d3e4f51}";

	/**
	 * Carries no data; the firing itself is the whole message.
	 */
	public void onEvent();
}
