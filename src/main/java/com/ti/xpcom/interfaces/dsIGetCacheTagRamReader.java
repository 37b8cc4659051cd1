package com.ti.xpcom.interfaces;

/* Gives access to the cache tag RAM reader of an object */
public interface dsIGetCacheTagRamReader extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIGETCACHETAGRAMREADER_IID =
		"{8fc2f108-e47a-454f-938b-91199179e3b5}";

	public dsICacheTagRamReader getCacheTagRamReader();
	/**
	 * Check this before calling getCacheTagRamReader.
	 */
	public boolean getCapableCacheTagRamReader();

}
