package com.ti.debug.engine.armproperties.impl;

/**
 * ARM9: vector catch through the 8 bit EmbeddedICE vector catch register
 * (VCR). The ARM925 core has none, so its vector catch is disabled.
 */
class ARM9PropertySet extends PropertySet {
	private final boolean isARM925;

	ARM9PropertySet(boolean isARM925) {
		this.isARM925 = isARM925;
	}

	@Override
	void populate(Node root) {
		// On the ARM925 the group is still built, only created disabled.
		addVectorCatch(root, "VCR", isARM925);
	}
}
