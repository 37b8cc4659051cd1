/*
 * Marks a disassembly service by its interface id; it declares no operations.
 */
package com.ti.xpcom.interfaces;

/** Disassembles target memory. */
public interface dsIDisAsmManager extends nsISupports {
	public static final String DSIDISASMMANAGER_IID = "{5da2f411-feef-45f1-8cea-ff73c21ddb41}";
}
