package com.ti.xpcom.interfaces;

/** A block of target memory: start address, length and page. */
public interface dsIMemory extends nsISupports {
	public static final String DSIMEMORY_IID = "{19cf8e15-bb7b-48eb-988d-7d84ff5d80ed}";
}
