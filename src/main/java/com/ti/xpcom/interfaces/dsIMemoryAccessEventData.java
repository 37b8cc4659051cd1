package com.ti.xpcom.interfaces;

/**
 * Result of a memory read or write: the memory block and the error, if any.
 */
public interface dsIMemoryAccessEventData extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIMEMORYACCESSEVENTDATA_IID =
		"{b8e0a249-7cad-4edb-8f50-d8e9fa0b1c99}";

	/**
	 * The block that was read or written; check getErrorMessage() to tell whether the access
	 * succeeded.
	 */
	public dsIMemory getMemory();

	/**
	 * Null when the access succeeded.
	 */
	public String getErrorMessage();
}
