package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.properties.IBooleanProperty;

/**
 * A boolean bound to one bit of a named debug register. An advanced boolean
 * reads its value from a status register, writes it to a control register,
 * and is disabled while its bit in the config register is clear.
 *
 * While listening, it reads its registers again each time the target halts and
 * reports changes to its DebugProperties.
 */
class BooleanProperty extends Property implements IBooleanProperty {
	private static final boolean DEFAULT_VALUE = false;

	private final String registerID;
	private final IDspRegister configRegister;
	private final IDspRegister statusRegister;
	private final IDspRegister controlRegister;
	private final int configBitPos;
	private final int statusBitPos;
	private final int controlBitPos;
	private boolean value = DEFAULT_VALUE;
	private int listeners;
	/**
	 * Runs update on the event executor since register reads can block up to the access timeout;
	 * one instance, so stopListening removes what startListening added.
	 */
	private final IObjectEventListener<IEventData<IDspValue>> haltListener = data -> DebugProperties.eventReceiverExecutor
			.execute(this::update);

	BooleanProperty(String id, String name, PropertyContainer parent,
			boolean disableStatus, String registerID, int bitPos) {
		super(id, name, parent, disableStatus, false);
		this.registerID = registerID;
		configRegister = null;
		// Status and control share one register and there is no config register, so update never
		// changes the disable status.
		statusRegister = controlRegister = debugProperties
				.createDspRegister(registerID);
		configBitPos = statusBitPos = controlBitPos = bitPos;
	}

	BooleanProperty(String id, String name, PropertyContainer parent,
			boolean disableStatus, String configRegID, int configBitPos,
			String statusRegID, int statusBitPos, String controlRegID,
			int controlBitPos) {
		super(id, name, parent, disableStatus, true);
		this.registerID = statusRegID;
		configRegister = debugProperties.createDspRegister(configRegID);
		statusRegister = debugProperties.createDspRegister(statusRegID);
		controlRegister = debugProperties.createDspRegister(controlRegID);
		this.configBitPos = configBitPos;
		this.statusBitPos = statusBitPos;
		this.controlBitPos = controlBitPos;
	}

	/**
	 * @return the register and bit the value is read from, e.g. DBGVCR[3]
	 */
	@Override
	public String getDescription() {
		return registerID + "[" + statusBitPos + "]";
	}

	@Override
	public boolean getValue() {
		// Reads the register on each call, so it may block and may fire a change event.
		update();
		return value;
	}

	@Override
	public void setValue(boolean newValue) {
		synchronized (debugProperties) {
			// A disabled property skips the write but still refreshes its value.
			if (!getDisableStatus())
				writeRegisterBit(controlRegister, controlBitPos, newValue);
			update();
		}
	}

	void restoreDefaultValue() {
		setValue(DEFAULT_VALUE);
	}

	// Listening starts with the first call and stops with the matching last
	synchronized void startListening() {
		if (listeners++ == 0)
			debugProperties.getDspUser().onHalt()
					.addIObjectEventListener(haltListener);
	}

	synchronized void stopListening() {
		// Extra stops are ignored, so the count never goes below zero.
		if (listeners > 0 && --listeners == 0)
			debugProperties.getDspUser().onHalt()
					.removeIObjectEventListener(haltListener);
	}

	// Reads the registers and reports a change of disable status or value
	private void update() {
		synchronized (debugProperties) {
			if (configRegister != null) {
				Long config = readRegister(configRegister);
				if (config != null)
					setDisableStatus(!bit(config, configBitPos));
			}
			if (getDisableStatus())
				return;
			Long status = readRegister(statusRegister);
			// A failed read keeps the last value; a differing bit flips it and reports the change.
			if (status != null && bit(status, statusBitPos) != value) {
				value = !value;
				debugProperties.propertyValueChanged(getId());
			}
		}
	}

	private static boolean bit(long registerValue, int bitPos) {
		// E.g. 0x48 at bit 3: 0x48 >>> 3 = 9, 9 & 1 = 1, so true.
		return (registerValue >>> bitPos & 1) != 0;
	}
}
