package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-M: vector catch through the VC_* bits of the DEMCR. An ARMv6-M core
 * catches only core reset and hard fault.
 */
class CortexMPropertySet extends PropertySet {
	// Sub family ID of the ARMv6-M cores
	static final int ARMV6M_SUB_FAMILY = 14;
	static final String DEMCR = "DEMCR";

	private final boolean armv6m;

	CortexMPropertySet(int subFamilyID) {
		// Any other sub family gets all eight catches; ARMv6-M gets only bits 0 and 10.
		armv6m = subFamilyID == ARMV6M_SUB_FAMILY;
	}

	@Override
	void populate(Node root) {
		Group group = root.addGroup("VectorCatch", "Vector Catch", false);
		group.addBoolean("VC_CORERESET", "Core Reset", DEMCR, 0);
		// Bits 4 to 9 are added only for non-ARMv6-M cores; bits 1 to 3 are skipped.
		if (!armv6m) {
			group.addBoolean("VC_MMERR", "Memory Management Fault", DEMCR, 4);
			group.addBoolean("VC_NOCPERR", "Coprocessor Access Usage Fault", DEMCR, 5);
			group.addBoolean("VC_CHKERR", "Checking Error Usage Fault", DEMCR, 6);
			group.addBoolean("VC_STATERR", "State Error Usage Fault", DEMCR, 7);
			group.addBoolean("VC_BUSERR", "Bus Fault", DEMCR, 8);
			group.addBoolean("VC_INTERR", "Exception Entry or Return Fault", DEMCR, 9);
		}
		group.addBoolean("VC_HARDERR", "Hard Fault", DEMCR, 10);
	}
}
