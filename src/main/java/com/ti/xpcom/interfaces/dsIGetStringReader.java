package com.ti.xpcom.interfaces;

/** Gives access to the string reader of a target. */
public interface dsIGetStringReader extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIGETSTRINGREADER_IID = "{3e83e81f-fb16-4728-b6ee-ba7999321a9f}";

	/** @return the string reader */
	public nsISupports getStringReader();
}
