package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivity;
import com.ti.debug.engine.IActivityProvider;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.events.data.IActivityEnableCompleteData;
import com.ti.debug.engine.events.data.IActivityEnabledEventData;
import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IPropertyOperations;

import java.util.Vector;

/**
 * Class object used to encapsulate all information and methods that describe
 * a specific type of profiling activity.
 */
public class ProfileActivity implements IActivity, ISimpleEventListener, IObjectEventListener<IProfStatusEventData>
{
	/**
	 * Supplies the name, description, event class, required events and properties for this
	 * activity.
	 */
	private ActivityOptionSet myActivityOptions;

	/**
	 * Used to store some details about this activity.  These details are made available when this activity is reported to any interested listeners
	 * through the IActivityEnabledEvent
	 */
	private class ActivityEnabledEventData implements IActivityEnabledEventData
	{
		private final String dataSourceType = "ProfileDataSource";
		private String activityName;
		private String providerName;
		private String collectionType;
		private String analysisType;
		private boolean isEnabled = false;

		ActivityEnabledEventData(String activityName, String collectionType, String analysisType)
		{
			this.activityName = activityName;
			this.collectionType = collectionType;
			this.analysisType = analysisType;
		}

		public void setProviderName(String providerName)
		{
			this.providerName = providerName;
		}

		public void setActivityEnabled(boolean isEnabled)
		{
			this.isEnabled = isEnabled;
		}
		
		public boolean activityEnabled()
		{
			return isEnabled;
		}
		
		public String activityName()
		{
			return activityName;
		}

		public String activityProviderName()
		{
			return providerName;
		}

		public String analysisType()
		{
			return analysisType;
		}
		
		public String collectionType()
		{
			return collectionType;
		}

		public String dataSourceType()
		{
			return dataSourceType;
		}
	}
	
	private boolean isActivityEnabled = false;
	private boolean isCollectorConnected = false;
	private IProfCollector myCollectorInstance = null;
	private IProfProperties myCollectorProps = null;
	ProfileActivityPropertySet activityProperties = null;

	private ProfileActivityProvider myProvider = null;
	private IDspUser myDspUser = null;

	private ActivityEnabledEventData activityEnabledEventData = null;

	/**
	 * Fired on every enable or disable attempt, successful or not, with the resulting state and a
	 * feedback message.
	 */
	ActivityManagedObjectEvent<IActivityEnableCompleteData> managedOnActivityEnableComplete = new ActivityManagedObjectEvent<IActivityEnableCompleteData>();
	
	/**
	 * Order matters here. The connected status must be known before initializeActivityEvents, and
	 * the collector properties must be fetched before any enable attempt can succeed.
	 */
	ProfileActivity(IDspTask dspTask, IProfCollector collectorToUse, ActivityOptionSet activityOptions)
	{
		myDspUser = dspTask.createDspUser();
		myCollectorInstance = collectorToUse;
		myActivityOptions = activityOptions;

		//Get the initial connected status of the debugger
		updateConnectedStatus();
		
		//Connect up for any target connected or disconnected notifications
		myDspUser.onConnected().addISimpleEventListener(this);
		myDspUser.onDisconnected().addISimpleEventListener(this);

		try
		{
			// On failure the error is printed, myCollectorProps stays null, and every later
			// enableActivity then reports that the instance was disposed.
			myCollectorProps = myCollectorInstance.getProperties();
		}
		catch(IProfCollectorServer.CollectorServerException e)
		{
			e.printStackTrace();
		}

		//Store meta data about this activity
		activityEnabledEventData = extractMetaData(myActivityOptions.getMetaData());
		
		//Register for collector status notifications (profiling started, profiling stopped, profiling error, etc.)
		myCollectorInstance.onStatusChanged().addIObjectEventListener(this);

		//The activity property set must be initialized with the current set of properties and event
		activityProperties = new ProfileActivityPropertySet(myCollectorInstance, myActivityOptions.getEventClass(), myActivityOptions.getRequiredEvents());
		// Does nothing until the target is connected; onEvent() finishes the initialization later.
		initializeActivityEvents();
	}

	
	/**
	 * Handles both connected and disconnected notifications. The first time a connection is seen
	 * with uninitialized properties, events are set up. The activity detaches itself if it cannot
	 * be enabled.
	 */
	public void onEvent()
	{
		//Connected/disconnected notification: refresh the status and finish initialization once connected
		updateConnectedStatus();

		if(isConnected() && !activityProperties.initialized())
		{
				initializeActivityEvents();
				if(!canEnable())
				{
					detachFromDebugger();
				}
		}
	}

	/**
	 * Handle errors occurring when trying to configure/enable/etc. an activity that is already enabled
	 */
	@Override
    public void onEvent(IProfStatusEventData data)
	{
		// Errors are attributed only to enabled activities, so a disabled one never disables
		// itself here.
		if(!isEnabled())
		{
			//If the activity is currently disabled, we can't possible have a related error.  As such, we should silently
			//NOT do anything.
			return;
		}
		
		// Reacts only to the transition into error (bit 0x0001 newly set) with a nonzero error id.
		// This avoids disabling again on repeated notifications while the error persists.
		if(	//Make sure we weren't just in an error state
			((data.getOldStatus() & 0x0001) != 0x0001) &&
			//Make sure we are currently in an error state
			((data.getNewStatus() & 0x0001) == 0x0001) &&
			//Ensure we actually have a real error
			(data.getErrorId() != 0)
		  )
		{
			String[] errors = myCollectorInstance.getErrorStringStack();

			//First, look to see if any of the current errors occurred as a result of performing this operation.
			for(int i = 0; i < errors.length; i++)
			{
				// The match is case-sensitive on the event-class side, so it only matches if
				// getEventClass() is already lowercase.
				if(errors[i].toLowerCase().contains(myActivityOptions.getEventClass()))
				{
					disableActivity("Error configuring Activity on target: for this reason, the activity has been disabled.  No activity data will be collected");
					return;
				}
			}
		}
	}

	
	private void initializeActivityEvents( )
	{
		if(!isConnected())
		{
			//We're still not connected so we can't initialize yet
			return;
		}

		if(activityProperties.initialized())
		{
			//activity properties are already initialized and everything is nice 'n stable
			return;
		}

		//First, restrict all of the activity's options to avoid any illegal combinations and/or values
		myActivityOptions.restrictOptionsToCurrentCollector(myCollectorInstance);
		activityProperties.initialize(myActivityOptions.getProperties(), myActivityOptions.getRequiredEvents());
	}

	/**
	 * Extracts basic meta data for this activity from a pre-existing array of PropertyInfo objects
	 */
	private ActivityEnabledEventData extractMetaData(java.util.AbstractList<ActivityOptionSet.PropertyInfo> metaData)
	{
		String collectionType = "";
		String analysisType = "";
		// Keys other than collectionType and analysisType are ignored. A missing key leaves an
		// empty string, and a repeated key keeps its last value.
		for(ActivityOptionSet.PropertyInfo curPair : metaData)
		{
			if(curPair.getName().contentEquals("collectionType"))
			{
				collectionType = curPair.getValue();
			}
			else if(curPair.getName().contentEquals("analysisType"))
			{
				analysisType = curPair.getValue();
			}
		}
		return new ActivityEnabledEventData(myActivityOptions.getName(), collectionType, analysisType);
	}

	public String getAnalysisType()
	{
		return activityEnabledEventData.analysisType;
	}


	/**
	 * Method to get a copy of the String objects corresponding to the required events of the activity.  Changes to the returned list
	 * do not affect the activity; subsequent calls to enable will use the original set of events as opposed to the list returned.
	 */
	public java.util.AbstractList<String> getRequiredEvents()
	{
		// A copy, so callers such as the factory can iterate it or change it without affecting the
		// options.
		return new Vector<String>(myActivityOptions.getRequiredEvents());
	}

	public void associateWithProvider(ProfileActivityProvider provider)
	{
		myProvider = provider;
		// Must be called before any enable attempt, because canEnable and enableActivity
		// dereference myProvider.
		activityEnabledEventData.setProviderName(myProvider.getName());
	}
	
	/**
	 * Quick status check to determine if an activity is capable of being enabled at this time.
	 * @return true iff the current activity can be enabled at the current time (subject to change at a later time as well)
	 */
	public boolean canEnable()
	{
		//Only report that this activity can be enabled if all of the conditions are satisfied:
		// - A collector must currently exist
		// - We must be connected to the target
		// - There must actually be some events
		// - The collector status must not have bit 2 set
		// - The provider must permit the activity to be enabled (i.e. a type of activity of a certain data type must not already be enabled from some other activity)
		if( (myCollectorInstance == null) ||
			(!isConnected()) ||
			(myActivityOptions.getRequiredEvents().size() == 0) ||
			(getCollectorStatus((short) 2)) ||
			(!myProvider.canClaimDatatype(myActivityOptions.getEventClass()))
		   )
		{
			return false;
		}
		
		return true;
	}


	/**
	 * Updates the current connection status of the debugger, and initiates automatic enabling in the case that we are connected
	 * and the activity is marked as enabled.
	 */
	private void updateConnectedStatus()
	{
		// Bit 8 of the collector status is the connection flag. Re-enabling here lets a previously
		// enabled activity restore itself after a reconnect.
		isCollectorConnected = getCollectorStatus((short) 8);
		if(isConnected() && isEnabled())
		{
			//If we are now connected and in an enabled state, try to enable automatically.
			enableActivity();
		}
	}

	/**
	 * Method to enable/disable an activity.
	 *
	 * The result of the operation is reported through the activity enable complete event.
	 */
	public void enable(boolean toEnable) throws IActivity.ActivityException
	{
		// Every call produces exactly one completion event, including the no-op and failure paths.
		if(toEnable == isEnabled())
		{
			//Short circuit here: the new state is what it is supposed to be
            onActivityEnableComplete(isEnabled(), "Call to " + (isEnabled() ? "enable " : "disable ")
                                     + "activity succeeded");
			return;
		}

		if(!isConnected())
		{
			//All requests to enable/disable while disconnected fail.
            onActivityEnableComplete(isEnabled(), "Unable to " + (toEnable ? "enable " : "disable ")
                                     + "status while disconnected from target ");
			return;
		}

		if(toEnable)
		{
			enableActivity();
		}
		else
		{
			disableActivity(null);
		}
	}

	private boolean isConnected()
	{
		return isCollectorConnected;
	}

	/**
	 * Retrieve the description for the activity for use in UI's.  For profiling, this is merely the activity options description for the moment.
	 */
	@Override
    public String getDescription()
	{
		return myActivityOptions.getDescription();
	}

    /**
     * Retrieve the underlying name for the activity for use in UI's.  For profiling, this is merely the activity options name for the moment.
     */
	@Override
    public String getName()
	{
		return myActivityOptions.getName();
	}

	
	@Override
    public boolean isEnabled()
	{
		return isActivityEnabled;
	}
	
	private void setEnabled(boolean enabled)
	{
		isActivityEnabled = enabled;
	}

	public boolean getCollectorStatus(short statusToCheck)
	{
		int collectorStatus = 0;
		
		try
		{
			if(myCollectorInstance != null)
			{
				collectorStatus = myCollectorInstance.getCollectorStatus(); 
			}
		}
		catch(IProfCollectorServer.CollectorServerException e)
		{
			//We explicitly ignore all connection errors; being disconnected is similar to a collector status which
			//has no flags set.
		}
			
		// A multi-bit mask is true only when all of its bits are set.
		return ((collectorStatus & statusToCheck) == statusToCheck);
	}

	private void enableActivity( )
	{
		if((myCollectorInstance == null) || (myCollectorProps == null))
		{
			onActivityEnableComplete(isEnabled(), "Underlying debugger instance has been disposed");
			return;
		}

		if(!canEnable())
		{
			onActivityEnableComplete(isEnabled(), "Unable to enable activity");
			return;
		}

		// This repeats the provider check already made inside canEnable, but gives its own failure
		// message.
		if(!myProvider.canClaimDatatype(myActivityOptions.getEventClass()))
		{
			onActivityEnableComplete(isEnabled(), "An activity of the same type is already in use");
			return;
		}

		// Bit 1 of the collector status is tested here.
		if(getCollectorStatus((short) 1))
		{
			String strMessage = "Another activity is currently collecting data on the target.  This activity cannot be enabled until either that activity's data collection is complete or the activity is disabled.";
			onActivityEnableComplete(isEnabled(), strMessage);
			return;
		}

		try
		{
			//Configure the activity's properties and events on the debugger
			activityProperties.applyPropertiesToCollector();
			// Properties are applied before events. A false return leaves the activity disabled
			// and the datatype unclaimed.
			if(!activityProperties.applyCollectorEvents(true))
			{
				//Unable to configure events/properties
				onActivityEnableComplete(isEnabled(), "Unable to enable activity: configured set of events unable to be applied");
				return;
			}
			myProvider.enableCollector();
		}
		catch(IProfCollectorServer.CollectorServerException e)
		{
			onActivityEnableComplete(isEnabled(), "Unable to enable activity: " + e.getMessage());
			return;
		}

		// The datatype is claimed only after the collector has been enabled successfully. This
		// keeps a failed enable from blocking other activities of the same event class.
		myProvider.claimDatatype(myActivityOptions.getEventClass());
		setEnabled(true);
		onActivityEnableComplete(isEnabled(), "Activity successfully configured");

		activityEnabledEventData.setActivityEnabled(isEnabled());
		ActivityProviderServer.getActivityProviderServer().notifyListenersOfEnabledActivity(activityEnabledEventData);
	}


	private void disableActivity(String customMessage)
	{
		if(myCollectorInstance == null)
		{
			onActivityEnableComplete(isEnabled(), "Underlying debugger instance has been disposed");
			return;
		}

		if(!isConnected())
		{
			onActivityEnableComplete(isEnabled(), "Unable to disable activity when target disconnected");
			return;
		}

		if(myActivityOptions.getRequiredEvents().size() == 0)
		{
			onActivityEnableComplete(isEnabled(), "Unable to disable activity: no target events available");
			return;
		}

		//First, disable data collection
		//Then remove the activity's events from the collector.
		try
		{
			myProvider.disableCollector();
			activityProperties.applyCollectorEvents(false);
		}
		catch(IProfCollectorServer.CollectorServerException e)
		{
			// The activity stays enabled, with its datatype claimed, and the listener receives
			// this one completion event.
			onActivityEnableComplete(isEnabled(), "Problem disabling activity: " + e.getMessage());
			return;
		}

		//Clear the last activity type so we can queue a new activity
		myProvider.unclaimDatatype(myActivityOptions.getEventClass());
		setEnabled(false);
		onActivityEnableComplete(isEnabled(), customMessage == null ? "Activity successfully disabled" : customMessage);
		activityEnabledEventData.setActivityEnabled(isEnabled());
		ActivityProviderServer.getActivityProviderServer().notifyListenersOfEnabledActivity(activityEnabledEventData);
	}

	/**
	 * After this call the collector, provider and DSP user are null. The activity cannot be
	 * enabled again, and a second call throws NullPointerException.
	 */
	public void detachFromDebugger()
	{
		if(myProvider != null)
		{
			try
            {
	            myProvider.removeActivity(this);
            }
            catch (IActivityProvider.ActivityProviderException e)
            {
            }
		}

		myDspUser.onDisconnected().removeISimpleEventListener(this);
		myDspUser.onConnected().removeISimpleEventListener(this);
		myCollectorInstance.onStatusChanged().removeIObjectEventListener(this);
		myCollectorInstance = null;
		myCollectorProps = null;
		myProvider = null;
		myDspUser = null;
		
		activityProperties.detachFromDebugger();
	}
	

	public void onActivityEnableComplete(boolean currentEnableState, String feedback)
	{
		ActivityEnableCompleteEventData eventData = new ActivityEnableCompleteEventData(currentEnableState, feedback, this);
		managedOnActivityEnableComplete.onEvent(eventData);
	}

	@Override
	public IObjectEvent<IActivityEnableCompleteData> onActivityEnableComplete() {
		return managedOnActivityEnableComplete;
	}

    /**
     * Comparison of properties is not supported by profile activities.
     *
     * @param otherProps Property grouping to compare with this one
     * @return Always false
     */
	@Override
    public boolean equalTo(IProperties otherProps)
	{
		// Always false, so callers cannot rely on equalTo to skip redundant property updates.
		return false;
	}

	/**
	 * Applies the supplied properties to the activity's property set
	 */
    @Override
	public void setProperties(IProperties properties) throws IPropertyOperations.PropertyException
    {
        // Passing the enabled state lets the property set decide whether changes are allowed while
        // collecting.
        activityProperties.setProperties(properties, isEnabled());

    }

    @Override
    public IProperties getProperties()
    {
        return activityProperties.getProperties();
    }
}
