package com.ti.xpcom.interfaces;

/** A block of target memory: start address, length and page. */
public interface dsIMemory extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSIMEMORY_IID = "{19cf8e15-bb7b-48eb-988d-7d84ff5d80ed}";

	/** @return the values read by the last read, or set for the next write, one per addressable unit */
	public long[] getValues();

	/** Sets the values the next write stores, one per addressable unit of the block. */
	public void setValues(long[] values);
}
