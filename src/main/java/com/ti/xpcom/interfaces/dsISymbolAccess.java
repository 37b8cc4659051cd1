package com.ti.xpcom.interfaces;

/** Gives access to the symbol manager of a target. */
public interface dsISymbolAccess extends nsISupports {
	/**
	 * Only a route to the symbol manager; the symbols themselves live there.
	 */
	public static final String DSISYMBOLACCESS_IID = "{df3aeef4-b8bb-48ad-8e91-557f227f672c}";

	/** @return the symbol manager */
	public dsISymbolManager getSymbolManager();
}
