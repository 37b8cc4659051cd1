package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;

import java.util.ArrayList;

/**
 * Implements IProperties over a list of properties (a live view of it).
 */
class Properties implements IProperties {
	private final ArrayList<Property> properties;

	Properties(ArrayList<Property> properties) {
		this.properties = properties;
	}

	@Override
	public int getCount() {
		return properties.size();
	}

	@Override
	public IProperty getItem(int index) {
		// An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
		return properties.get(index);
	}
}
