/*
 * Gives access to the profile collector server of an object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetCollectorServer extends nsISupports {
	public static final String DSIGETCOLLECTORSERVER_IID =
		"{82ba0689-63aa-4ceb-8864-3f8e7eff12dc}";

	public dsIProfCollectorServer getCollectorServer();
}
