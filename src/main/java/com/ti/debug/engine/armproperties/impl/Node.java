package com.ti.debug.engine.armproperties.impl;

/**
 * A category of the tree: holds groups and further nodes.
 */
class Node extends PropertyContainer {
	// The root node: it has no parent
	Node(String id, String name, Property parent, DebugProperties debugProp) {
		// Takes the DebugProperties directly, since a root has no parent to inherit it from.
		super(id, name, parent, debugProp);
	}

	// A node is disabled while its parent is
	Node(String id, String name, PropertyContainer parent) {
		super(id, name, parent, parent.getDisableStatus());
	}
}
