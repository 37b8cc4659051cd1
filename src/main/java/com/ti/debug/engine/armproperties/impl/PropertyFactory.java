package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IProcessorInfo;

/**
 * Implements a factory for creating property set for specified processor behind
 * hardware
 */
abstract class PropertyFactory {
	// Returns a property set for the given processor info
	public static PropertySet createPropertySet(IProcessorInfo processorInfo) {
		// The target revision distinguishes ARM925 and ARM1176 cores
		final short ARM925 = 38;
		final short ARM1176 = 118;

		boolean isARM925 = false;
		boolean isARM1176 = false;

		// The revision flags only affect the ARM9 and ARM11 sets. Other revisions leave both flags
		// false.
		int targetRev = processorInfo.getTargetRev();
		if (targetRev == ARM1176) {
			isARM1176 = true;
		} else if (targetRev == ARM925) {
			isARM925 = true;
		}

		// Use a switch statement to allocate a set of Properties for the given
		// target sub family
		switch (processorInfo.getTargetSubFamilyID()) {
		case 2:
			return new ARM9PropertySet(isARM925);

		case 3:
			return new ARM11PropertySet(isARM1176);
		case 9:

			return new CortexA9PropertySet();
		case 10:
		case 14:
			// Cortex-M sets take the sub family ID
			return new CortexMPropertySet(processorInfo.getTargetSubFamilyID());

		// Both sub family IDs share one property set.
		case 7:
		case 21:
			return new CortexA15A7PropertySet();

		case 13:
			return new CortexR4PropertySet();
		case 12:
			return new CortexA8PropertySet();
		default:
			// An unknown sub family gives null, so callers must handle a missing property set.
			return null;
		}
	}
}
