package com.ti.xpcom.interfaces;

/***********************************************
* dsIProgramLoader
**********************************************/
public interface dsIProgramLoader extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIPROGRAMLOADER_IID =
		"{8a93ffdb-1023-436c-a3f4-68bdbf467e18}";


	// PROPERTIES :
	/**
	 * Verifies that the target supports program loading.
	 */
	public boolean getCapableLoad();

	/**
	 * Indicates whether a program is loaded.
	 */
	public boolean getIsProgramLoaded();


	// FUNCTIONS :
	/**
	 * Returns a list of all currently loaded user program execution contexts.
	 * The context flags are returned through contextFlags.
	 */
	public String[ /* cnt */] getUserContexts(/* [out] */ long[] contextFlags);
}
