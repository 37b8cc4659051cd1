package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-A8: vector catch through the DBGVCR, with the Monitor and
 * Non-secure vectors of the Security Extensions.
 */
class CortexA8PropertySet extends PropertySet {
	@Override
	void populate(Node root) {
		// The base group is created enabled, then both security groups follow.
		addVectorCatch(root, DBGVCR, false);
		addSecurityVectorCatch(root);
	}
}
