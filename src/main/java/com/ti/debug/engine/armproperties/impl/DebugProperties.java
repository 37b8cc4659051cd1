package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Implements IDebugProperties
 *
 * This class is a listener for PropertyChangedEvents and
 * DisableStatusChangedEvents. To listen for those events, we use Boolean
 * Property class objects. This class only starts listening to the events
 * when a listener registers with the events returned by
 * onPropertyValueChanged() or onDisableStatusChanged().
 *
 * On detecting an Event, this class wraps the id of the Property that issues
 * the event in a String Event argument and delivers it to all of its listeners.
 *
 */
@SuppressWarnings("unused")
public class DebugProperties extends Disposable implements IDebugProperties {
	// propertiesMap must be initialized before the OnStringEvent instances
	// defined below, since they read its values on construction
	private HashMap<String, Property> propertiesMap = new HashMap<String, Property>();
	private ArrayList<Property> rootElements = new ArrayList<Property>();
	private IDspUser myDspUser;
	private IRegisterAccess myRegisterAccess;
	private IRegisterServer myRegisterServer;
	private ITargetConnection myTargetConnection;
	private String tFullPath;
	private String tType;

	// constructor is friendly so no one can create one from outside the package
	DebugProperties(IDspTask dspTask) {
		super();
		myRegisterServer = dspTask.getRegisterServer();
		myDspUser = dspTask.createDspUser();
		myRegisterAccess = dspTask.getRegisterAccess();
		myTargetConnection = dspTask.getTargetConnection();
		tFullPath = dspTask.getFullPathName();
		tType = dspTask.getTargetType();
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#getTargetFullPath()
	 */
	@Override
	public String getTargetFullPath() {
		return tFullPath;
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#getTargetType()
	 */
	@Override
	public String getTargetType() {
		return tType;
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#getRootMenuElements()
	 */
	@Override
	public IProperties getRootMenuElements() {
		// Each call wraps the current root list in a new Properties object.
		return new Properties(rootElements);
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#getProperty(java.lang.String)
	 */
	@Override
	public IProperty getProperty(String propertyID) {
		// Returns null for an unknown id.
		return propertiesMap.get(propertyID);
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#saveSettings()
	 */
	@Override
	public String saveSettings() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#saveSettingsById(java.lang.String)
	 */
	@Override
	public String saveSettingsById(String Id) {
		throw new UnsupportedOperationException();

	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#loadSettings(java.lang.String)
	 */
	@Override
	public void loadSettings(String data) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#loadDefaultSettings(java.lang.String)
	 */
	@Override
	public void loadDefaultSettings(String data) {

		throw new UnsupportedOperationException();
	}

	/**
	 * restore default values of the boolean properties
	 * @see com.ti.debug.properties.IDebugProperties#restoreDefault
	 */
	@Override
	public void restoreDefault() {
		// Only boolean properties are reset. Groups, nodes and buttons in the map keep their
		// state.
		Collection<Property> properties = propertiesMap.values();
		for (Iterator<Property> itr = properties.iterator(); itr.hasNext();) {
			Object curObj = itr.next();
			if (curObj instanceof BooleanProperty) {
				BooleanProperty curBoolProp = (BooleanProperty) curObj;
				curBoolProp.restoreDefaultValue();
			}
		}
	}

	// In this special inner event class, we contain all the Properties by
	// which this class becomes a listener to their events

	private class OnStringEvent extends StringEvent {
		/**
		 * HashMap.values() is a live view, so properties added after this event is built are still
		 * seen when listeners register.
		 */
		Collection<Property> properties = propertiesMap.values();

		// In case of registering, each of the boolean properties starts
		// listening for its events
		@Override
		protected void registerForEvents() {
			// Boolean properties start listening only when the first listener registers with this
			// event. Until then no property events reach this class.
			for (Property curProp : properties) {
				if (curProp instanceof BooleanProperty) {
					curBoolProp = (BooleanProperty) curProp;
					curBoolProp.startListening();
				}
			}
		}

		// In case of unregistering, each of the boolean properties stops
		// listening for its events
		@Override
		protected void unregisterForEvents() {
			for (Property curProp : properties) {
				if (curProp instanceof BooleanProperty) {
					curBoolProp = (BooleanProperty) curProp;
					curBoolProp.stopListening();
				}
			}
		}

		BooleanProperty curBoolProp;
	}

	/**
	 * There are two independent instances of this event. Registering with either one starts the
	 * boolean properties listening.
	 */
	private final StringEvent onDisableStatusChangedEvent = new OnStringEvent();

	/**
	 * @see com.ti.debug.properties.IDebugProperties#onDisableStatusChanged()
	 */
	@Override
	public IStringEvent onDisableStatusChanged() {
		return onDisableStatusChangedEvent;
	}

	private final StringEvent onPropertyValueChangedEvent = new OnStringEvent();

	/**
	 * @see com.ti.debug.properties.IDebugProperties#onPropertyValueChanged()
	 */
	@Override
	public IStringEvent onPropertyValueChanged() {
		return onPropertyValueChangedEvent;
	}

	/**
	 * @see com.ti.debug.properties.IDebugProperties#isModuleProperty(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public boolean isModuleProperty(String moduleName, String propertyID) {
		// The module name is matched ignoring case and must not be null. Any other module name
		// yields false even when the id is known.
		if (moduleName.equalsIgnoreCase("armadvancedfeatures")) {
			IProperty property = propertiesMap.get(propertyID);
			if (property != null) {

				return true;
			}
		}
		return false;
	}

	IDspUser getDspUser() {
		return myDspUser;
	}

	IRegisterAccess getRegisterAccess() {
		return myRegisterAccess;
	}

	ITargetConnection getTargetConnection() {
		return myTargetConnection;
	}

	// Add a property to the list of properties
	void addProperty(String id, Property property) {

		// A second property with the same id replaces the first in the map. Any earlier tree
		// position is left as it was.
		propertiesMap.put(id, property);
	}

	/**
	 * @return the newly added node
	 * 
	 * 		Adds the root node for this class
	 */
	Node addRootNode() {
		// Add the root node to the list of properties
		Node property = new Node("ARMNode", "", null, this);

		// Add the node to the properties vector - this is done so that we can
		// enumerate over them
		rootElements.add(property);

		// return the property for any other use
		return property;
	}

	// Single-thread executor for receiving events
	// A STATIC HELPER THREAD FACTORY
	final static ExecutorService eventReceiverExecutor = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					return new Thread(r, "arm properties event receiver ");
				}
			});

	// In this asynchronous thread, we post property change and disable
	// status events to the listeners
	static final ExecutorService eventBroadcasterExecutor = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					return new Thread(r, "arm properties event broadcaster");
				}
			});

	/**
	 * This returns at once. Listeners run later on the broadcaster thread, never on the caller's
	 * thread.
	 */
	void propertyValueChanged(final String propertyId) {
		// In this asynchronous thread, we post events for all property change
		// actions
		eventBroadcasterExecutor.execute(new Runnable() {
			@Override
			public void run() {
				onPropertyValueChangedEvent.fireEvent(propertyId);
			}
		});
	}

	void disableStatusChanged(final String propertyId) {
		// In this asynchronous thread, we post events for all property disable
		// actions
		eventBroadcasterExecutor.execute(new Runnable() {
			@Override
			public void run() {
				onDisableStatusChangedEvent.fireEvent(propertyId);
			}
		});
	}

	// Create a DSP value
	// Interface friendly method

	IDspValue createDspValue(String registerID) {

		// Resolve registerID
		if (registerID == null)
			return null;

		// A null id and an unknown register name both give null rather than an exception.
		IRegister register = myRegisterServer.findRegisterByName(registerID);
		if (register == null)
			return null;

		// Create DSP value
		IDspValue newDspValue = myDspUser.createDspValue(IDspValue.Type.UDATA32, 0L);
		// Cast to the unsigned type best matching the register size
		IDspValue.Type bestMatchedType = newDspValue.bestMatchedUDataTypeType(
				register.getBitLength(), (short) register.getPage());
		newDspValue.typeCast(bestMatchedType, 0);

		// Return the value
		return newDspValue;
	}

	// Create a register and return its reference
	// Interface friendly method
	IDspRegister createDspRegister(String registerID) {

		// Resolve registerID
		if (registerID == null)
			return null;

		IRegister register = myRegisterServer.findRegisterByName(registerID);
		if (register == null)
			return null;
		// This check runs only when assertions are enabled (-ea). Otherwise the register is
		// created from its address whatever its page.
		assert register.getPage() == 121;

		return myRegisterAccess.createDspRegister(register.getAddress());
	}
}
