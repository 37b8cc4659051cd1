/*
 * Host event without data: subscribers join with addListener and leave with removeListener, and
 * each subscriber's onEvent() runs per firing.
 */
package com.ti.xpcom.interfaces;

/**
 * Host event that fires without data.
 */
public interface dsISimpleEvent extends nsISupports {
	public static final String DSISIMPLEEVENT_IID =
		"{3b0d6a1e-5c7f-4e2a-9d41-8a6f0c2b7e11}";

	public void addListener(dsISimpleEventCallback listener);
	public void removeListener(dsISimpleEventCallback listener);
}
