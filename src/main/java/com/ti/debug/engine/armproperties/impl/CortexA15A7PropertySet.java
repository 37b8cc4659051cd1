package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-A15 and Cortex-A7: vector catch through the DBGVCR, with the Monitor and
 * Non-secure vectors of the Security Extensions.
 */
class CortexA15A7PropertySet extends PropertySet {
	@Override
	void populate(Node root) {
		// Both cores always get the enabled base group and both security groups.
		addVectorCatch(root, DBGVCR, false);
		addSecurityVectorCatch(root);
	}
}
