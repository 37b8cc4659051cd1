package com.ti.xpcom.interfaces;

/** Gives access to the GEL menu of a target. */
public interface dsIGetGelMenu extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETGELMENU_IID = "{8ca8ab14-42e5-4011-be62-8b54c0f616f8}";

	/** @return the GEL menu */
	public nsISupports getGelMenu();
}
