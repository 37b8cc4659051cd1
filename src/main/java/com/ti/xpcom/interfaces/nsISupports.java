package com.ti.xpcom.interfaces;

/**
 * The root of every host interface: asks the host object for another interface it implements.
 */
public interface nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String NSISUPPORTS_IID =
        "{00000000-0000-0000-c000-000000000046}";

	/**
	 * Returns the interface with the given IID, or null when the object does not implement it.
	 */
	public nsISupports queryInterface(String iid);
}
