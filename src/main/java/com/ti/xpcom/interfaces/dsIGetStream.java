package com.ti.xpcom.interfaces;

/** Gives access to the data streams of a target. */
public interface dsIGetStream extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETSTREAM_IID = "{4cd844c4-d111-46b6-b5db-e39e553f7125}";
}
