package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivity;
import com.ti.debug.engine.IActivityProvider;
import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.genericproperties.IProperties;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;

import java.util.AbstractList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

public class ProfileActivityProvider 
		extends BreakpointBasedControlPoints 
		implements IActivityProvider {

	
	// The list of all activities managed by the activity provider
	private Vector<ProfileActivity> activitySet = new Vector<ProfileActivity>(10, 5);
	
	// The dsp user interface for this activity provider
	private IDspUser myDspUser = null;
	
	// The dsp task interface for this activity provider
	private IDspTask myDspTask = null;

	// The IProfCollector object for this activity provider
	private IProfCollector myCollector = null;
	
	// The name of the activity provider
	private String myName = null;
	
	// The task name for the activity provider
	private String myTaskName = null;
	
	// The list of data types in use with the collector
	private AbstractList<String> datatypesInUse = new LinkedList<String>();
	
	
	// Management functions for the data types in use on this provider
	
	/**
	 * Claim a data type for profiling (will have the data type be managed by
	 * this activity provider)
	 * 
	 * @param strDatatype the data type to be claimed
	 * @return whether the datatype was claimed; false if it is already being
	 * managed
	 */
	boolean claimDatatype(String strDatatype) {
		if (canClaimDatatype(strDatatype)) {
			datatypesInUse.add(strDatatype);
			// Keeping the list sorted after each add is what lets canClaimDatatype and
			// unclaimDatatype use binary search; an unsorted add would make those lookups miss
			// entries.
			Collections.sort(datatypesInUse);
			return true;
		}
		return false;
	}
	
	
	/**
	 * Determine whether an activity provider can claim a datatype
	 * <br><br>
	 * Calling this function should be followed on success by a call to
	 * claimDatatype()
	 * 
	 * @param strDatatype - datatype name to be claimed
	 * @return whether the datatype can be claimed
	 */
	boolean canClaimDatatype(String strDatatype) {
		// binarySearch returns a negative insertion point when the name is absent, so a negative
		// result means the datatype is still free.
		return Collections.binarySearch(datatypesInUse, strDatatype) < 0;
	}
	
	
	/**
	 * Release a datatype from management by this activity provider
	 * <br>
	 * Releasing a datatype from management should only be
	 * performed when all managed counters for the datatype are being removed
	 * 
	 * @param strDatatype the data type to be unclaimed
	 */
	void unclaimDatatype(String strDatatype) {
		int index = Collections.binarySearch(datatypesInUse, strDatatype);

		if (index >= 0) {
			// Removes by index, not by value, so only the one matching entry goes and the
			// remaining list stays sorted.
			datatypesInUse.remove(index);
		}
	}
	
	
	// StringEvent fired when an activity is added to this provider
	private StringEvent managedOnActivityAdded;
	// StringEvent fired when an activity is removed from this provider
	private StringEvent managedOnActivityRemoved;
	
	
	/**
	 * Basic class to wrap the IObjectEventListener interface, taking action
	 * when a control point is enabled or disabled
	 * 
	 */
	private class InternalActivityEnabledListener implements IObjectEventListener
	{
		public void onEvent(Object data)
		{
			// Any activity enabled anywhere on the server triggers this, so each provider rechecks
			// its own datatype list rather than trusting the event data.
			updateControlPointEnabledStatus();
		}
	}
	
	// Listener for the control point enable/disable in this activity provider
	private InternalActivityEnabledListener myActivityEnabledListener;
	
	
	
	/**
	 * A simple class to listen explicitly for the IDspUser connected event
     * simply to assert that the collector is connected
	 * 
	 */
	private class ConnectedListener implements ISimpleEventListener {
		
		
		public void onEvent() {
			// Only checked when assertions are on; with them off this listener does nothing.
			assert(isCollectorConnected());
		}
	}
	
	// Listener for the connected event to assert the collector is connected.
	private ConnectedListener myConnectedListener = null;
	
	

	/**
	 * Construct a new activity provider for the input task
	 * 
	 * @param dspTask - the dsp task for which to generate activities
	 */
	public ProfileActivityProvider(IDspTask dspTask) {
		super(dspTask);
		myDspTask = dspTask;
		
		myDspUser = myDspTask.createDspUser();
		try {
			// On failure the collector stays null; isCollectorConnected then reports false,
			// enableCollector refuses and detachFromDebugger skips it.
			myCollector = ProfileActivityHelper.getProfCollector(dspTask, dsIProfCollectorServer.CONFIG_SHARED);
		} catch (IProfCollectorServer.CollectorServerException e1) {
			e1.printStackTrace();
		}
		
		myName = myDspTask.getFullPathName() + " Provider";
		myTaskName = myDspTask.getFullPathName();
		
		myConnectedListener = new ConnectedListener();
		myDspUser.onConnected().addISimpleEventListener(myConnectedListener);
		
		managedOnActivityAdded =  new StringEvent();
		managedOnActivityRemoved =  new StringEvent();		
				
		myActivityEnabledListener = new InternalActivityEnabledListener();
		
		// Registers with the shared server, so detachFromDebugger must remove this listener or the
		// server keeps this provider reachable.
		ActivityProviderServer.getActivityProviderServer().onActivityEnabled().addIObjectEventListener(myActivityEnabledListener);
	}
	
	// Whether or not this provider has been initialized (activities generated)
	private boolean bInitialized = false;
	
	
	/**
	 * Function to indicate whether the activities for this provider have been
	 * initialized
	 * @return whether this provider has been initialized
	 */
	private boolean isInitialized() {
		return bInitialized;
	}
	
	
	/**
	 * Function to ensure the activities within this provider have been
	 * initialized, initializing them if necessary
	 */
	private void ensureInitialized() {
		if (isInitialized()) {
			return;
		}
		
		/* Generate the activities for the current task */
		ProfileActivityFactory.getFactory().generateActivities(myDspTask, this);
		
		bInitialized = true;
	}
	
	
	/**
	 * add an activity to the current provider
	 * @param activity the activity to add to the provider
	 * @return the index of the added activity within the provider
	 * @throws ActivityProviderException
	 */
	public int addActivity(ProfileActivity activity) 
		throws ActivityProviderException {
		
		// Names must be unique within the provider; removeActivity matches by name and relies on
		// this.
		for (int i = 0; i < activitySet.size(); i++) {
			if (activitySet.get(i).getName().equals(activity.getName())) {
				throw new ActivityProviderException
					("Activity '" + activity.getName() + "' already exists within the provider");
			}
		}
		activitySet.add(activity);
		
		onActivityAdded(activity.getName());
		
		// The new activity is always appended, so its index is the last position.
		return activitySet.size() - 1;
	}

	
	/**
	 * Adding a generic activity is not supported; always throws
	 * @param activity the activity to add
	 * @throws ActivityProviderException
	 */
	public int addActivity(IActivity activity) 
		throws ActivityProviderException {
		throw new ActivityProviderException("Not implemented");
	}

	
	/**
	 * Control function to use the IControlPoints interface to make the control
	 * points enabled when there are activities being managed, and the controls
	 * to return to disabled when there are not activities remaining 
	 */
	private void updateControlPointEnabledStatus()
	{
		boolean bControlPointsUsable = myDspUser.areControlPointsUsable();
		// Control points are considered needed while at least one datatype is claimed, regardless
		// of how many activities exist.
		boolean bActivitiesEnabled = datatypesInUse.size() != 0;
		
		// Check to see if we have to switch between usable and not usable 
		if (bControlPointsUsable != bActivitiesEnabled) {
			// Only writes when the state actually changes, avoiding redundant calls to the dsp
			// user.
			myDspUser.areControlPointsUsable(bActivitiesEnabled);
		}
	}
	
	
	/**
	 * @return whether the profile collector is connected to the current task or
	 * not
	 */
	private boolean isCollectorConnected() {
		if (myCollector == null) {
			return false;
		}
		
		int curStatus = 0;
		try {
			curStatus = myCollector.getCollectorStatus();

			// Status bit 8 marks the collector as attached
			curStatus &= 8;
		} catch (IProfCollectorServer.CollectorServerException e) {
			return false;
		}
		return (curStatus == 8);
	}
	
	
	public boolean canConfigure() {

		// Initializing here means activities exist before the caller starts configuring them.
		ensureInitialized();
		
		return isCollectorConnected();
	}

	
	public IActivity getActivity(int activityNum) throws
			ActivityProviderException {

		ensureInitialized();
		
		if ((activityNum < 0) || (activityNum >= activitySet.size())){
			throw new ActivityProviderException
				("Activity index outside number of activities");
		}
		
		return activitySet.get(activityNum);
	}


	public int getActivityCount() {
		ensureInitialized();
		
		return activitySet.size();
	}


	public String getName() {
		return this.myName;
	}


	public IProperties getProperties() {
		// This provider exposes no properties; callers receive null.
		return null;
	}

	
	/**
	 * Removing a generic activity is not supported; always throws
	 * @param activity the activity to remove
	 * @throws ActivityProviderException
	 */
	public void removeActivity(IActivity activity) 
		throws ActivityProviderException {
		
		throw new ActivityProviderException("Not implemented");
	}
	
	public void removeActivity(ProfileActivity activity) 
			throws ActivityProviderException {
		
		for (int i = 0; i < activitySet.size(); i++) {
			if (activitySet.get(i).getName().equals(activity.getName())) {
				activitySet.remove(i);
				
				onActivityRemoved(activity.getName());
				return;
			}
		}
		
		throw new ActivityProviderException
				("Activity '" + activity.getName() 
						+ "' does not exist exist within the provider");
	}

	
	public void detachFromDebugger() {
		
		// The base class detaches first, before the listeners and dsp handles below are released.
		super.detachFromDebugger();
		
		IActivityProviderServer myAPS = 
			ActivityProviderServer.getActivityProviderServer();
		
		myAPS.onActivityEnabled().removeIObjectEventListener(myActivityEnabledListener);
		
		try {
			myAPS.removeActivityProvider(this);
		} catch (IActivityProviderServer.ActivityProviderServerException e) {
			e.printStackTrace();
		}
		
		myDspUser.onConnected().removeISimpleEventListener(myConnectedListener);
		if (myCollector != null) {
			myCollector.dispose();
		}
		myCollector = null;
		
		myDspUser.dispose();
		myDspUser = null;
		
		myDspTask.dispose();
		myDspTask = null;
		
		// Each activity's detachFromDebugger must remove itself from this provider (through
		// removeActivity); otherwise this loop never ends because index 0 never changes.
		while (activitySet.size() != 0) {
			activitySet.get(0).detachFromDebugger();
		}
		assert(activitySet.size() == 0);
		
	}

	
	public String getAssociatedTaskName() {
		return myTaskName;
	}

	
	/**
	 * fire the event indicating a new activity was just added to the provider
	 * 
	 * @param activityName the name of the activity which was added
	 */
	public void onActivityAdded(String activityName) {
		managedOnActivityAdded.fireEvent(activityName);
	}


	/*
	 * fire the event indicating an activity was just removed from the provider
	 * 
	 * @param activityName the name of the activity which was removed
	 */
	public void onActivityRemoved(String activityName) {
		managedOnActivityRemoved.fireEvent(activityName);
	}


	public IStringEvent onActivityAdded() {
		return managedOnActivityAdded;
	}


	public IStringEvent onActivityRemoved() {
		return managedOnActivityRemoved;
	}
	
	
	/**
	 * Indicator of how many counters are giving a profiling enable request
	 * to the collector
	 */
	private int collectorEnableCount = 0;
	
	
	/**
	 * Increment the count and enable the collector if necessary
	 * @throws IProfCollectorServer.CollectorServerException
	 */
	public void enableCollector() throws IProfCollectorServer.CollectorServerException {
		// Reference counted: only the first enable request turns profiling on; later ones just
		// increase the count.
		if (myCollector == null) {
			throw new IProfCollectorServer.CollectorServerException("No profile collector for " + myTaskName);
		}
		if (collectorEnableCount == 0) {
			myCollector.enableProfiling(true);
		}
		collectorEnableCount++;
	}

	
	/**
	 * Decrement the count and disable the collector if necessary
	 * @throws IProfCollectorServer.CollectorServerException
	 */
	public void disableCollector() throws IProfCollectorServer.CollectorServerException {
		// Extra disable calls with no matching enable are ignored, so the count never goes
		// negative.
		if (collectorEnableCount == 0) {
			return;
		}
		
		collectorEnableCount--;
		if (collectorEnableCount == 0) {
			// Profiling is turned off only when the last enabling counter releases it.
			myCollector.enableProfiling(false);
		}
	}
}
