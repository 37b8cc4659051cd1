package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IBooleanProperty;
import com.ti.debug.properties.IProperties;

import java.util.ArrayList;

/**
 * Implements a common base class for setting category or group
 *
 */
abstract class PropertyContainer extends Property {
	protected ArrayList<Property> children = new ArrayList<Property>();

	/**
	 * Constructor: This constructor is meant to construct the Property class
	 * for nodes/groups
	 */
	PropertyContainer(String id, String name, Property parent,
			DebugProperties debugProp) {
		// Invoke the base class constructor
		super(id, name, parent, false, false, debugProp);
	}

	PropertyContainer(String id, String name, Property parent,
			boolean disableStatus) {
		// Invoke the base class constructor
		super(id, name, parent, disableStatus, false);
	}

	// A helper enumeration which associates the Boolean property types
	enum BooleanType {
		disabled, basic, advanced
	}

	// This method add a Boolean property to the group
	IBooleanProperty addBoolean(String id, String name,
			String registerID, int bitPos) {
		// BasicType is assumed
		return addBoolean(id, name, registerID, bitPos, BooleanType.basic);
	}

	/**
	 * One bit position is used for the config, status and control bits alike.
	 */
	IBooleanProperty addBoolean(String id, String name,
			String registerID, int bitPos, BooleanType type) {
		return addBoolean(id, name, registerID, bitPos, bitPos, bitPos, type);
	}

	IBooleanProperty addBoolean(String id, String name,
			String registerID, int configBitPos, int statusBitPos,
			int controlBitPos, BooleanType type) {

		BooleanProperty property;
		// A disabled container or a disabled type gives a disabled boolean
		if (getDisableStatus() || BooleanType.disabled == type) {
			property = new BooleanProperty(id, name, this, true, registerID,
					statusBitPos);
		} else if (BooleanType.advanced == type) {
			// Generate the register ids
			String configRegID = registerID + "_CONFIG";
			String statusRegID = registerID + "_STATUS";
			String controlRegID = registerID + "_CONTROL";

			// Create a BooleanProperty object using the config, status and
			// control registers
			property = new BooleanProperty(id, name, this, false, configRegID,
					configBitPos, statusRegID, statusBitPos, controlRegID,
					controlBitPos);
		} else {
			assert BooleanType.basic == type;
			// Create a BooleanProperty object using a single register
			property = new BooleanProperty(id, name, this, false, registerID,
					statusBitPos);
		}

		// Push the property reference to the children
		children.add(property);

		// Return the property
		return property;
	}

	public Button addButton(String id, String name, String registerID,
			int regBitPos, int value, String action, boolean disableStatus) {

		Button property;
		// A disabled container overrides the disableStatus argument.
		if (getDisableStatus()) {
			property = new Button(id, name, this, registerID, regBitPos, value,
					action, true);
		} else {
			property = new Button(id, name, this, registerID, regBitPos, value,
					action, disableStatus);
		}

		// Add to set
		children.add(property);

		return property;
	}

	public Group addGroup(String id, String name, boolean disableStatus) {
		// Enable this container when an enabled group is added to it
		if (!disableStatus && getDisableStatus()) {
			enable();
		}

		// Create the group object
		Group property = new Group(id, name, this, disableStatus);

		// Add to set
		children.add(property);

		// Return
		return property;
	}

	public Node addNode(String id, String name) {
		// Create the node object
		Node property = new Node(id, name, this);

		// Add to set
		children.add(property);

		return property;
	}

	/**
	 * getChildren
	 */
	public IProperties getChildren() {
		return new Properties(children);
	}
}
