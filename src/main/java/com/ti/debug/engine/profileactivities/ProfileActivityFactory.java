package com.ti.debug.engine.profileactivities;

import com.ti.debug.engine.IActivityProvider;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;

import java.io.File;
import java.util.AbstractList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Module used to generate a set of all valid pre-configured ISA specific activities.
 */
public class ProfileActivityFactory
{
	/*
	 * Specialized exception for errors occuring during activity factory passes, generally these are fatal to
	 * the attempt to create an activity
	 */
	private final class ProfileActivityFactoryException extends Exception {

		/**
		 * Fixed serial UID so the serialized form stays stable if the class changes.
		 */
		private static final long serialVersionUID = 3102500555958678095L;

		public ProfileActivityFactoryException(String message) {
			super(message);
		}

	}

    static ProfileActivityFactory INSTANCE;

    private ProfileActivityFactory()
    {
    }

    /**
     * Lazy singleton without synchronization, so concurrent first calls may create more than one
     * instance.
     */
    static ProfileActivityFactory getFactory()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ProfileActivityFactory();
        }
        return INSTANCE;
    }

    private final String sStoredActivityExtension = ".prof_ini";


    /**
     * Generates any preset profile activities for the current session and adds them to the supplied provider.
     */
	public void generateActivities(IDspTask dspTask, ProfileActivityProvider provider)
	{
		// A missing or unreadable directory makes list() return null, and generateAllActivities
		// then returns no activities.
		File activityDirectory = new File(DirectoryService.instance().getProfileActivitiesDir());

		//Generate an initial, non-reduced set of activities...
		Set<Map.Entry<String,AbstractList<ProfileActivity>>> allActivities = generateAllActivities(dspTask, activityDirectory);

		//Remove any duplicate activities: those that have the same analysis type
		removeDuplicateActivities(provider, allActivities);
	}

	/**
	 * Generates the initial set of activities for the current debug session.
	 *
	 * @param dspTask A valid, connected DSP Task instance pointing to the debugger for which the activities will be generated
	 * @param activityDirectory The path to the directory where the activity files live
	 * @return A blind set of key/value pairs (analysis type as key, collection of activities of that type as value)
	 */
	private Set<Map.Entry<String,AbstractList<ProfileActivity>>> generateAllActivities(IDspTask dspTask, File activityDirectory)
	{
		Map<String,AbstractList<ProfileActivity>> validActivityMap = new HashMap<String,AbstractList<ProfileActivity>>();
		String[] children = activityDirectory.list();
		// File.list returns null when the path is not a directory or an I/O error occurs.
		if(children == null)
		{
			return validActivityMap.entrySet();
		}

		for (int i = 0; i < children.length; i++)
		{
			if(!children[i].endsWith(sStoredActivityExtension))
			{
				//If this is not an actual activity, merely continue.  We won't throw any errors complaining that there is a non .prof_ini
				//sitting in the activity directory
				continue;
			}

			//Create the option set from the stored ini file
			ActivityOptionSet curActivity = new ActivityOptionSet(new File( activityDirectory + File.separator + children[i]));
			if(!curActivity.isEmpty())
			{
				//Basic option set structure was created or there is something valid in the activity...

				//Attempt to generate an activity from this activity option set
                ProfileActivity activity;
				try {
					activity = generateActivity(dspTask, curActivity);
				} catch (ProfileActivityFactoryException e) {
					//We failed to generate this activity for whatever reason; simply continue.
					continue;
				}
				// generateActivity returns null for an empty option set or when no collector can
				// be obtained.
				if (activity == null)
				{
					continue;
				}

				//Add the activity to the hash map
				AbstractList<ProfileActivity> activities = validActivityMap.get(activity.getAnalysisType());
				if (null == activities)
				{
					activities = new Vector<ProfileActivity>();
					validActivityMap.put(activity.getAnalysisType(), activities);
				}
				activities.add(activity);
			}
		}
		return validActivityMap.entrySet();
	}

	/**
	 * Removes any duplicate activities from the initial set generated at the initial portion of this factory method.  These duplicate activities are disposed as well.
	 */
	private void removeDuplicateActivities(ProfileActivityProvider provider, Set<Map.Entry<String,AbstractList<ProfileActivity>>> allActivities)
	{

		for(Map.Entry<String,AbstractList<ProfileActivity>> curSet : allActivities)
		{
			//Reducing the set of activities should reduce the set such that only a single generic element remains
			reduceActivitySet(curSet);
			// reduceActivitySet always leaves exactly one activity per group when its asserted
			// conditions hold. A group with none never occurs, because groups are created on their
			// first add.
			assert(curSet.getValue().size() == 1);
			ProfileActivity remainingActivity = curSet.getValue().get(0);
			//Give the remaining activity to the provider and inform the activity of its parent
			try
            {
	            provider.addActivity(remainingActivity);
            }
            catch (IActivityProvider.ActivityProviderException e)
            {
                // A rejected activity is not associated with the provider; it is detached from
                // the debugger like the other activities that are not kept.
                remainingActivity.detachFromDebugger();
                continue;
            }
			// Association comes after addActivity succeeds. Before it, the activity's myProvider
			// is null, so it cannot be enabled.
			remainingActivity.associateWithProvider(provider);
		}
	}

	/**
	 * Reduces a set of ProfileActivity's such that only one activity remains to cover the required analysis type.
	 *
	 * In the case of an analysis type of "Function Profile", the event precedence is as follows:
	 * 1. cycle.Total
	 * 2. cycle.CPU
	 * 3. CPU.instruction.decoded
	 *
	 * For any other analysis type the first activity is kept.
	 */
	private void reduceActivitySet(Map.Entry<String,AbstractList<ProfileActivity>> activitySet)
	{
		// For Function Profile, the earliest event in the precedence list that any activity
		// contains wins. Within that event, the first activity in list order is kept.
		String strFunctionProfiling = "Function Profile";
		String activityType = activitySet.getKey();
		AbstractList<ProfileActivity> activityList = activitySet.getValue();

		if(activityList.size() == 1)
		{
			return;
		}

		assert(activityList.size() > 1);
		if(activityType.contentEquals(strFunctionProfiling))
		{
			String[] eventPrecedence = {"cycle.Total", "cycle.CPU", "CPU.instruction.decoded"};
			for(String curPreferredEvent : eventPrecedence)
			{
				for(ProfileActivity curActivity : activityList)
				{
					AbstractList<String> activityEvents = curActivity.getRequiredEvents();
					for(String curEvent : activityEvents)
					{
						// This is a substring match, so an event name that merely contains the
						// preferred text also counts.
						if(curEvent.contains(curPreferredEvent))
						{
							// The losers are detached before the list is cleared. Detaching
							// afterwards would lose the references.
							for(ProfileActivity toDispose : activityList)
							{
								if(toDispose == curActivity)
								{
									continue;
								}
								toDispose.detachFromDebugger();
							}
							//Remove all activities in from the activity list, adding only the one that we ended up keeping
							activityList.clear();
							activityList.add(curActivity);
							return;
						}
					}
				}
			}
			//We should never come here as we should always match indicator events during the search
			assert(false);
		}

		ProfileActivity holdActivity = activityList.get(0);
		for(int i = 1; i < activityList.size(); i++)
		{
			activityList.get(i).detachFromDebugger();
		}
		activityList.clear();
		activityList.add(holdActivity);
	}

	/**
	 * Extracts a generalized IActivity instance from an individual ActivityOptionSet
	 * @throws ProfileActivityFactoryException
	 */
	private ProfileActivity generateActivity(IDspTask dspTask, ActivityOptionSet activityOptions) throws ProfileActivityFactoryException
	{
		if(activityOptions.isEmpty())
		{
			return null;
		}

		AbstractList<String> events = activityOptions.getEvents();
		if(events.size() == 0)
		{
			throw new ProfileActivityFactoryException("Cannot generate activity: no events available");
		}

		//Trim out any activities not for the current ISA
		if(!activityOptions.supportsISA(dspTask))
		{
			throw new ProfileActivityFactoryException("Cannot generate activity: activity not supported on current ISA");
		}

		IProfCollector curCollector = null;
		try
        {
            // A shared collector connection is always used. A server error makes this activity be skipped
            // silently, not throw.
            curCollector = ProfileActivityHelper.getProfCollector(dspTask, dsIProfCollectorServer.CONFIG_SHARED);
        }
        catch (IProfCollectorServer.CollectorServerException e)
        {
            return null;
        }

		// Hardware-specific option sets skip restriction and validation here. Restriction still
		// happens later, in initializeActivityEvents, once connected.
		if(activityOptions.isHardwareSpecific())
		{
			return new ProfileActivity(dspTask, curCollector, activityOptions);
		}

		// Restriction must happen before validation, so that validity is judged against what the
		// current collector supports.
		activityOptions.restrictOptionsToCurrentCollector(curCollector);
		if(!activityOptions.isActivityOptionSetValid())
		{
			throw new ProfileActivityFactoryException("Cannot generate activity: activity options not valid on current target");
		}

		return new ProfileActivity(dspTask, curCollector, activityOptions);
	}
}
