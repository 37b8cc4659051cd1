package com.ti.xpcom.interfaces;

/** The older disassembler of a target. */
public interface dsILegacyDisassembler extends nsISupports {
	/**
	 * Interface ID for requesting this interface from the native side.
	 */
	public static final String DSILEGACYDISASSEMBLER_IID = "{dfec2872-3c41-468d-9471-93bf7bd780bb}";
}
