package com.ti.xpcom.interfaces;

/** The devices known to the debugger. */
public interface dsIDeviceCollection extends nsISupports {
	public static final String DSIDEVICECOLLECTION_IID = "{5f98c9cd-32d9-4137-bfd7-7717051501d0}";
}
