package com.ti.debug.properties;

/**
 * An element of the debug property tree: a node, group, button or boolean.
 */
public interface IProperty {
	/**
	 * @return the id, unique within its IDebugProperties
	 */
	String getId();

	/**
	 * @return the name to show
	 */
	String getName();

	/**
	 * @return a short description of what the property controls
	 */
	String getDescription();

	/**
	 * @return true when the property cannot be used on the target
	 */
	boolean getDisableStatus();

	/**
	 * @return true when the property uses separate config, status and control
	 *         registers
	 */
	boolean isAdvanced();

	/**
	 * @return the children; empty for a property that holds none
	 */
	IProperties getChildren();
}
