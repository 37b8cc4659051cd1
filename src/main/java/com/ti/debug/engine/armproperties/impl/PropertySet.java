package com.ti.debug.engine.armproperties.impl;

/**
 * The debug features of one core family: builds them under the root node.
 */
abstract class PropertySet {
	// The ARMv6/ARMv7 vector catch register
	static final String DBGVCR = "DBGVCR";

	/**
	 * Adds the properties of the set under root.
	 */
	abstract void populate(Node root);

	/**
	 * Adds the vector catch of reset and the local (or Secure) exception
	 * vectors: bits 0-4, 6, 7 of the ARM9 VCR and of the DBGVCR.
	 */
	static void addVectorCatch(Node root, String register, boolean disabled) {
		// Same group id as the Cortex-M set, so every core exposes vector catch under VectorCatch.
		Group group = root.addGroup("VectorCatch", "Vector Catch", disabled);
		group.addBoolean("VC_RESET", "Reset", register, 0);
		group.addBoolean("VC_UNDEF", "Undefined Instruction", register, 1);
		group.addBoolean("VC_SWI", "Software Interrupt", register, 2);
		group.addBoolean("VC_PABT", "Prefetch Abort", register, 3);
		group.addBoolean("VC_DABT", "Data Abort", register, 4);
		// Bit 5 is skipped.
		group.addBoolean("VC_IRQ", "IRQ", register, 6);
		group.addBoolean("VC_FIQ", "FIQ", register, 7);
	}

	/**
	 * Adds the DBGVCR vector catch of the Security Extensions: Monitor mode
	 * vectors (bits 10-12, 14, 15) and Non-secure vectors (bits 25-28, 30, 31).
	 */
	static void addSecurityVectorCatch(Node root) {
		// Always uses DBGVCR whatever register the base group used; both groups are created
		// enabled.
		Group monitor = root.addGroup("VectorCatchMonitor",
				"Monitor Vector Catch", false);
		monitor.addBoolean("VC_MON_SMC", "Secure Monitor Call", DBGVCR, 10);
		monitor.addBoolean("VC_MON_PABT", "Prefetch Abort", DBGVCR, 11);
		monitor.addBoolean("VC_MON_DABT", "Data Abort", DBGVCR, 12);
		// Bit 13 is skipped.
		monitor.addBoolean("VC_MON_IRQ", "IRQ", DBGVCR, 14);
		monitor.addBoolean("VC_MON_FIQ", "FIQ", DBGVCR, 15);

		Group nonSecure = root.addGroup("VectorCatchNonSecure",
				"Non-secure Vector Catch", false);
		nonSecure.addBoolean("VC_NS_UNDEF", "Undefined Instruction", DBGVCR, 25);
		nonSecure.addBoolean("VC_NS_SVC", "Supervisor Call", DBGVCR, 26);
		nonSecure.addBoolean("VC_NS_PABT", "Prefetch Abort", DBGVCR, 27);
		nonSecure.addBoolean("VC_NS_DABT", "Data Abort", DBGVCR, 28);
		// Bits 24 and 29 are skipped.
		nonSecure.addBoolean("VC_NS_IRQ", "IRQ", DBGVCR, 30);
		nonSecure.addBoolean("VC_NS_FIQ", "FIQ", DBGVCR, 31);
	}
}
