package com.ti.xpcom.interfaces;

/** Reads and writes target memory. */
public interface dsIMemoryAccess extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side. Memory blocks, target data
	 * values and read or write requests all come from it, and request results arrive through
	 * callbacks.
	 */
	public static final String DSIMEMORYACCESS_IID = "{7718907f-55c7-4d2d-9f62-54e2ed7de981}";

	/** @return a block of length units at start on page */
	public dsIMemory createMemory(dsITargetData start, int length, short page);

	/** Maps reg to memory[0] when it is memory mapped, else to register[0]. */
	public void createMemory2(dsIRegister reg, dsIMemory[] memory, dsIRegister[] register);

	/** @return a value of type (a type code) holding value */
	public dsITargetData createTargetData64(int type, long value);

	/** @return a value of type (a type code) holding value, on page */
	public dsITargetData createTargetDataOnPage(int type, long value, short page);

	/**
	 * Reads mem; callback receives the event data.
	 * @return a handle of the request
	 */
	public nsISupports requestMemoryRead(dsIMemory mem, boolean cancelOnRun, dsIObjectEventCallback callback);

	/**
	 * Writes mem; callback receives the event data.
	 * @return a handle of the request
	 */
	public nsISupports requestMemoryWrite(dsIMemory mem, dsIObjectEventCallback callback);

	/** @return the memory access information */
	public nsISupports getMemoryAccessInfo();
}
