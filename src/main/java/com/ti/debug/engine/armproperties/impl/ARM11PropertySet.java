package com.ti.debug.engine.armproperties.impl;

/**
 * ARM11: vector catch through the DBGVCR; the ARM1176 (Security Extensions)
 * also catches the Monitor and Non-secure vectors.
 */
class ARM11PropertySet extends PropertySet {
	private final boolean isARM1176;

	ARM11PropertySet(boolean isARM1176) {
		this.isARM1176 = isARM1176;
	}

	@Override
	void populate(Node root) {
		// The base group is always enabled; only the ARM1176 adds the security groups.
		addVectorCatch(root, DBGVCR, false);
		if (isARM1176)
			addSecurityVectorCatch(root);
	}
}
