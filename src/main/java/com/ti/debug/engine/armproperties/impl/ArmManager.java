package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;

/**
 * Implements IArmManager: builds the debug properties of a task, with the
 * property set of its processor, on first request.
 */
public class ArmManager implements IArmManager {
	private final IDspTask task;
	private DebugProperties debugProperties;
	private boolean built;

	/**
	 * @param task
	 *            the task; it is not used before the first request
	 */
	public ArmManager(IDspTask task) {
		this.task = task;
	}

	/**
	 * @return the debug properties, or null when the processor has no property
	 *         set
	 */
	@Override
	public synchronized IDebugProperties getDebugProperties() {
		// The method lock makes concurrent first calls build one tree.
		if (!built) {
			// Set first so the lookup runs once; without a property set, later calls return null
			// without asking again.
			built = true;
			PropertySet set = PropertyFactory
					.createPropertySet(task.getProcessorInfo());
			if (set != null) {
				debugProperties = new DebugProperties(task);
				set.populate(debugProperties.addRootNode());
			}
		}
		return debugProperties;
	}
}
