package com.ti.debug.engine.xpcom.event.impl;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * Translates the data object of a host event into the Java event data type.
 *
 * @param <T>
 *            the Java event data type
 */
public abstract class AEventDataTranslator<T> {
	/**
	 * Returns the Java event data for the given host event data object.
	 */
	public abstract T translate(nsISupports event);
}
