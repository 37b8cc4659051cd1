package com.ti.xpcom.interfaces;

/** A lock held on the debugger until released. */
public interface dsITransaction extends nsISupports {
	/**
	 * Declares no methods; the lock lasts as long as the transaction stays unreleased.
	 */
	public static final String DSITRANSACTION_IID = "{8a86b22e-9920-42bb-9fc6-5d3467b88262}";
}
