package com.ti.debug.properties;

/**
 * A property that is one bit of a target debug register.
 */
public interface IBooleanProperty extends IProperty {
	/**
	 * @return the bit as read from the target (the last known value when it
	 *         cannot be read)
	 */
	boolean getValue();

	/**
	 * Writes the bit to the target; does nothing while disabled.
	 */
	void setValue(boolean value);
}
