package com.ti.debug.properties;

/**
 * Gives access to the ARM debug properties of a task.
 */
public interface IArmManager {
	/**
	 * @return the debug properties of the task, or null when its processor has
	 *         none
	 */
	IDebugProperties getDebugProperties();
}
