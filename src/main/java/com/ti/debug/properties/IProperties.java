package com.ti.debug.properties;

/**
 * An ordered list of properties.
 */
public interface IProperties {
	/**
	 * @return the number of properties
	 */
	int getCount();

	/**
	 * @return the property at index (0 based)
	 */
	IProperty getItem(int index);
}
