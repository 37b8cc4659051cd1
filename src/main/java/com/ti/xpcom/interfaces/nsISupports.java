package com.ti.xpcom.interfaces;

/**
 * The root of every host interface: asks the host object for another interface it implements.
 */
public interface nsISupports {
	/**
	 * Returns the interface with the given IID, or null when the object does not implement it.
	 */
	public nsISupports queryInterface(String iid);
}
