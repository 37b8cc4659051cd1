package com.ti.xpcom.interfaces;

/** The devices known to the debugger: the CPU targets of the configured boards. */
public interface dsIDeviceCollection extends nsISupports {
	public static final String DSIDEVICECOLLECTION_IID = "{5f98c9cd-32d9-4137-bfd7-7717051501d0}";

	/**
	 * Number of CPU targets; getItem indexes within it.
	 */
	public int getCount();
	public dsITarget getItem(int index);
}
