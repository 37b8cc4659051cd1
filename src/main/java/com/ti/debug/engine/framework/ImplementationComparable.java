package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * Base of an implementation class that wraps one host object and compares equal to any other
 * wrapper of that same host object.
 *
 * @param <X>
 *            the wrapped host type
 */
public abstract class ImplementationComparable<X extends nsISupports> extends
		AComparableDisposable<X> {

	/**
	 * Wraps the given host object.
	 */
	protected ImplementationComparable(X object) {
		// The host object is held by AComparableDisposable; this class adds no state of its own.
		super(object);
	}
}
