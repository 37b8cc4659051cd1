package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.engine.IActivityProvider;
import com.ti.debug.engine.IActivityProviderServer;
import com.ti.debug.engine.IApplication;

import java.util.logging.Logger;

/**
 * This class can be used to get a list of all the activities, check the status, 
 * disable or enable a given activity. It also provides access to the properties 
 * of an activity if any. P.S. An activity is specific to a DebugSession.
 */
public class ProfileSetup extends APIContainer {
    /**
     * Activities are grouped by provider. Only providers whose associated task name equals the
     * session's DSP task full path are considered in the methods below.
     */
    private IActivityProviderServer 					activityProviderServer;
    /**
     * Two left-aligned columns: activity name at width 100 and enabled status at width 20.
     */
    private final String 								FORMAT = "| %1$-100s %2$-20s \n";

    /**
     * Constructor
     * @param environment the scripting environment this belongs to
     * @param application the application that should be used
     * @param session the debug session this belongs to
     * @throws ScriptingException on error
     */
    public ProfileSetup(
            ScriptingEnvironment environment, 
            IApplication application,
            DebugSession session) throws ScriptingException {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
        try {
            this.activityProviderServer = application.getActivityProviderServer();
        } catch (Exception e) {
            throw new ScriptingException(4013,
                "Could not access Activity Provider Server");
        }
    }


    /**
     * List all the activities. 
     * Activities that are specific to this device will only appear
     * Activities that are not configured for this device will not appear.
     * @throws ScriptingException on error
     * 
     */
    public void printActivityList() throws ScriptingException {
        System.out.format(FORMAT, "ACTIVITIES", "VALUE");
        System.out.format(FORMAT, "----------", "-----");        
        // Rows are printed as they are found, so a failure in a later provider aborts after
        // earlier rows are already printed.
        for (int i = 0; i < activityProviderServer.getNumActivityProviders(); i ++) {
            try {
                IActivityProvider curActivityProvider = activityProviderServer.getActivityProvider(i);
                // Activities of providers tied to other tasks are skipped, which is what limits
                // the list to this device.
                if (curActivityProvider.getAssociatedTaskName().equals(this.session.getDspTask().getFullPathName())) {

                    for (int j = 0; j < curActivityProvider.getActivityCount(); j++) {
                        IActivity curActivity = curActivityProvider.getActivity(j);
                        System.out.format(FORMAT, curActivity.getName(), curActivity.isEnabled());
                    }
                }
            } catch (Exception e) {
                throw new ScriptingException(4013,
                    "Could not access Activity Provider");
            }
        }
    }

    /**
     * Get an activity given its name, 
     * you can check if the name of the activity using the activity.getName
     * call, if you have the proper name you can then call 
     * activity.setStatus(true) to enable it on the device.
     *
     * <pre>
     * 		var activity = profileSetup.getActivity("Profiler Activity 1");
     * 		activity.setStatus(true);
     * </pre>
     *
     * Activities that are specific to this device will only appear
     * Activities that are not configured for this device will not appear.
     * @param activityName activity name
     * @throws ScriptingException if invalid or error
     * @return the activity, or null if no activity has that name
     *
     */
    public ProfileActivity getActivity(String activityName) throws ScriptingException {
        for (int i = 0; i < activityProviderServer.getNumActivityProviders(); i ++) {
            try {
                IActivityProvider curActivityProvider = activityProviderServer.getActivityProvider(i);
                if (curActivityProvider.getAssociatedTaskName().equals(this.session.getDspTask().getFullPathName())) {

                    for (int j = 0; j < curActivityProvider.getActivityCount(); j++) {
                        IActivity curActivity = curActivityProvider.getActivity(j);
                        // Matching is exact and case-sensitive. The first match across providers,
                        // in provider order, is returned.
                        if (curActivity.getName().equals(activityName)) {
                            return new ProfileActivity(environment, session, curActivity); 
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while scanning, including one raised by the ProfileActivity
                // constructor, is reported as this generic error.
                throw new ScriptingException(4013,
                    "Could not access activity");
            }
        }
        // An unknown name returns null rather than throwing, so callers must check the result
        // before calling setStatus.
        return null;
    }
}
