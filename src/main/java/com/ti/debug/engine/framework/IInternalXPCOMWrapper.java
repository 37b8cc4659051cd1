package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * A Java object that wraps a host (XPCOM) object.
 */
public interface IInternalXPCOMWrapper {
	/**
	 * Returns the wrapped host object.
	 */
	public nsISupports getWrappedObject();
}
