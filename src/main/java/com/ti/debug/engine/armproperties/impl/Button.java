package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;

/**
 * A property that performs an action: pressing it writes its value to a bit of
 * a debug register.
 */
public class Button extends Property {
	private final IDspRegister register;
	private final int bitPos;
	private final boolean value;
	private final String action;

	Button(String id, String name, PropertyContainer parent, String registerID,
			int regBitPos, int value, String action, boolean disableStatus) {
		super(id, name, parent, disableStatus, false);
		this.register = debugProperties.createDspRegister(registerID);
		this.bitPos = regBitPos;
		// Any nonzero value sets the bit on press; 0 clears it.
		this.value = value != 0;
		this.action = action;
	}

	/**
	 * @return the action the button performs
	 */
	@Override
	public String getDescription() {
		return action;
	}

	/**
	 * Performs the action: sets the bit (value not 0) or clears it.
	 * 
	 * @return false when disabled or when the register could not be written
	 */
	public boolean press() {
		// The disabled check comes first, so a disabled button neither reads nor writes the
		// register.
		return !getDisableStatus()
				&& writeRegisterBit(register, bitPos, value);
	}
}
