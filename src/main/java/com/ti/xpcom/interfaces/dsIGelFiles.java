package com.ti.xpcom.interfaces;

/** The GEL files loaded for a target. */
public interface dsIGelFiles extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGELFILES_IID = "{72498c19-3598-45b5-8cb1-637728832bc8}";
}
