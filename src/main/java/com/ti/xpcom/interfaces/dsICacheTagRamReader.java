package com.ti.xpcom.interfaces;

/** Reads the cache tag RAM of a target. */
public interface dsICacheTagRamReader extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSICACHETAGRAMREADER_IID = "{7772071c-ce72-4510-bbcf-9e641e3101a2}";
}
