package com.ti.debug.engine.armproperties.impl;

/**
 * A group of related properties; the properties of a disabled group are
 * disabled.
 */
class Group extends PropertyContainer {
	Group(String id, String name, PropertyContainer parent,
			boolean disableStatus) {
		// Unlike a child Node, a group takes its disable status as given.
		super(id, name, parent, disableStatus);
	}
}
