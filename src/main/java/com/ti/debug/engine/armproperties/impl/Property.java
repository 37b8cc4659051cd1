package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base class of every element of the tree. Each property registers itself
 * with its DebugProperties on construction, and offers its subclasses the
 * register access of that DebugProperties.
 */
abstract class Property implements IProperty {
	// How long a register read or write may take
	private static final long ACCESS_TIMEOUT_SECONDS = 10;

	private final String id;
	private final String name;
	private final boolean advanced;
	/**
	 * volatile so getDisableStatus needs no lock to see a change made on another thread.
	 */
	private volatile boolean disableStatus;
	final DebugProperties debugProperties;

	Property(String id, String name, Property parent, boolean disableStatus,
			boolean advanced, DebugProperties debugProp) {
		this.id = id;
		this.name = name;
		this.disableStatus = disableStatus;
		this.advanced = advanced;
		this.debugProperties = debugProp;
		// Registers under its id before subclass constructors finish, so the DebugProperties
		// briefly holds a partly built object.
		debugProp.addProperty(id, this);
	}

	// The DebugProperties is the parent's
	Property(String id, String name, Property parent, boolean disableStatus,
			boolean advanced) {
		// parent must not be null; the whole tree shares one DebugProperties.
		this(id, name, parent, disableStatus, advanced, parent.debugProperties);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return name;
	}

	@Override
	public boolean getDisableStatus() {
		return disableStatus;
	}

	@Override
	public boolean isAdvanced() {
		return advanced;
	}

	@Override
	public IProperties getChildren() {
		return new Properties(new ArrayList<Property>());
	}

	void enable() {
		setDisableStatus(false);
	}

	// Changes the disable status and reports a change
	void setDisableStatus(boolean disabled) {
		// Only a real change is reported; setting the same status fires nothing.
		if (disableStatus != disabled) {
			disableStatus = disabled;
			debugProperties.disableStatusChanged(id);
		}
	}

	/**
	 * Reads a register; null when it is missing, the target is not connected
	 * or the read fails.
	 */
	Long readRegister(IDspRegister register) {
		if (register == null || !connected())
			return null;
		synchronized (debugProperties) {
			return access(register, true) ? register.getValue() : null;
		}
	}

	/**
	 * Sets or clears one bit of a register (read, modify, write).
	 * 
	 * @return false when the register could not be read or written
	 */
	boolean writeRegisterBit(IDspRegister register, int bitPos, boolean set) {
		// One lock over read and write keeps other accesses from landing between them.
		synchronized (debugProperties) {
			Long value = readRegister(register);
			if (value == null)
				return false;
			// E.g. bitPos 3 gives mask 0x8: set turns 0x41 into 0x49, clear turns 0x49 into 0x41.
			long mask = 1L << bitPos;
			register.setValue(set ? value | mask : value & ~mask);
			return access(register, false);
		}
	}

	private boolean connected() {
		ITargetConnection connection = debugProperties.getTargetConnection();
		return connection != null && connection
				.getConnectionStatus2() != ITargetConnection.ConnectionStatus.DISCONNECTED;
	}

	// Requests a read or write and waits for its outcome
	private boolean access(IDspRegister register, boolean read) {
		final CountDownLatch done = new CountDownLatch(1);
		final boolean[] ok = new boolean[1];
		IObjectEventListener<IRegisterAccessEventData> listener = data -> {
			// A null event, or one without an error message, counts as success.
			ok[0] = data == null || data.getErrorMessage() == null;
			done.countDown();
		};
		if (read)
			debugProperties.getRegisterAccess().requestRegisterRead(register,
					listener, false);
		else
			debugProperties.getRegisterAccess().requestRegisterWrite(register,
					listener);
		try {
			// A timeout gives false without cancelling the request.
			return done.await(ACCESS_TIMEOUT_SECONDS, TimeUnit.SECONDS) && ok[0];
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set for callers.
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
