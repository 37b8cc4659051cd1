package com.ti.xpcom.interfaces;

/** A group of debug actions run together. */
public interface dsIActionGroup extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIACTIONGROUP_IID = "{f4307814-e01a-4f26-a83d-a6f5751bc230}";
}
