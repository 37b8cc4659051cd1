package com.ti.debug.properties;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * The debug property tree of a task.
 */
public interface IDebugProperties {
	/**
	 * @return the full path name of the task
	 */
	String getTargetFullPath();

	/**
	 * @return the target type of the task
	 */
	String getTargetType();

	/**
	 * @return the top level elements of the tree
	 */
	IProperties getRootMenuElements();

	/**
	 * @return the property with the id, or null
	 */
	IProperty getProperty(String propertyID);

	/**
	 * @return the settings of all properties as text
	 */
	String saveSettings();

	/**
	 * @return the settings of one property as text
	 */
	String saveSettingsById(String id);

	/**
	 * Applies settings saved by saveSettings.
	 */
	void loadSettings(String data);

	/**
	 * Applies settings as the defaults.
	 */
	void loadDefaultSettings(String data);

	/**
	 * Restores the default value of every boolean property.
	 */
	void restoreDefault();

	/**
	 * @return the event fired with a property id when its disable status changes
	 */
	IStringEvent onDisableStatusChanged();

	/**
	 * @return the event fired with a property id when its value changes
	 */
	IStringEvent onPropertyValueChanged();

	/**
	 * @return true when the property belongs to the named module
	 */
	boolean isModuleProperty(String moduleName, String propertyID);
}
