package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-R4: vector catch through the DBGVCR (no Security Extensions).
 */
class CortexR4PropertySet extends PropertySet {
	@Override
	void populate(Node root) {
		// Only the enabled base group; no Monitor or Non-secure groups.
		addVectorCatch(root, DBGVCR, false);
	}
}
