package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-A9: vector catch through the DBGVCR, with the Monitor and
 * Non-secure vectors of the Security Extensions.
 */
class CortexA9PropertySet extends PropertySet {
	@Override
	void populate(Node root) {
		// Same layout as Cortex-A8: enabled base group plus both security groups.
		addVectorCatch(root, DBGVCR, false);
		addSecurityVectorCatch(root);
	}
}
