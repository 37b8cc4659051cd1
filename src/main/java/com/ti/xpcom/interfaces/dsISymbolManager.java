package com.ti.xpcom.interfaces;

/** The symbols loaded for a target. */
public interface dsISymbolManager extends nsISupports {
	/**
	 * Both package getters return nsISupports; query the needed interface from the result.
	 */
	public static final String DSISYMBOLMANAGER_IID = "{a7919b7c-82bd-4ce4-a9ba-d168b9059f2f}";

	/** @return a new symbol package not bound to the target */
	public nsISupports createOfflineSymbolPackage();

	/** @return the symbol package of the target */
	public nsISupports getSymbolPackage();
}
