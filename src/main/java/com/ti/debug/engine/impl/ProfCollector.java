/*
 * Wraps a native profile collector so callers get Java arrays and CollectorServerException instead
 * of numeric out-parameters. Most native calls report a status through a one-element int array,
 * and any nonzero value is turned into an exception by generateCollectorException, which asks the
 * same native collector for the message text. Profile events cross the native boundary as
 * "eventName,datatypeName" strings: profileEventListToStrings packs them and
 * profileEventStringsToProfileEventList unpacks them. The constructor queries the events interface
 * from the wrapped collector and wraps each native event once. The event accessors always hand out
 * those same instances.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer.CollectorServerException;
import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.events.data.IProfCollectionEventData;
import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.ProfCollectionEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.ProfStatusEventDataTranslator;
import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfCollectorEvents;
import com.ti.xpcom.interfaces.dsIProfProperties;

/**
 * Internal implementation of the IProfCollector interface.
 */
public class ProfCollector extends AComparableDisposable<dsIProfCollector> implements IProfCollector
{
    //////////////////////////////////////////////////////////////////////////
    /// Wrapped XPCOM Objects
    ////
    private dsIProfCollectorEvents wrappedProfCollectorEvents;

    //////////////////////////////////////////////////////////////////////////
    /// Event Handlers
    ///
    private ManagedObjectEvent<IProfStatusEventData> managedOnStatusChanging;
    /**
     * Each managed event pairs a native event with a translator that turns native event data into
     * the typed interface, for example IProfStatusEventData.
     */
    private ManagedObjectEvent<IProfStatusEventData> managedOnStatusChanged;
    private ManagedObjectEvent<IProfCollectionEventData> managedOnEventChange;
    private ManagedObjectEvent<IProfCollectionEventData> managedOnRangeChange;
    private ManagedSimpleEvent managedOnControlChange;

    ProfCollector(dsIProfCollector _collector)
    {
        super(_collector);

        // The events interface is queried from the collector itself, and every managed event below
        // is built from it, so this query has to come before them.
        wrappedProfCollectorEvents =
            (dsIProfCollectorEvents)wrappedObject.queryInterface(dsIProfCollectorEvents.DSIPROFCOLLECTOREVENTS_IID);

        managedOnStatusChanging =
            new ManagedObjectEvent<IProfStatusEventData>(
                wrappedProfCollectorEvents.onStatusChanging(), new ProfStatusEventDataTranslator());

        managedOnStatusChanged =
            new ManagedObjectEvent<IProfStatusEventData>(
                wrappedProfCollectorEvents.onStatusChanged(), new ProfStatusEventDataTranslator());

        managedOnEventChange =
            new ManagedObjectEvent<IProfCollectionEventData>(
                wrappedProfCollectorEvents.onEventChange(),
                new ProfCollectionEventDataTranslator());

        managedOnRangeChange =
            new ManagedObjectEvent<IProfCollectionEventData>(
                wrappedProfCollectorEvents.onRangeChange(),
                new ProfCollectionEventDataTranslator());

        // The control-change event carries no data, so it is wrapped as a simple event with no
        // translator.
        managedOnControlChange = new ManagedSimpleEvent(wrappedProfCollectorEvents.onControlChange());          
    }

    /**
     * Looks up the text for a failing status code on the native collector. The lookup reports its
     * own result in a separate one-element array, and if that result is nonzero the fixed fallback
     * message replaces whatever text came back.
     */
    private CollectorServerException generateCollectorException(int _error)
    {
        int statusCollectorError[] = {0};
        String strErrorMessage = wrappedObject.errorStringFromError(_error, statusCollectorError);
        if (statusCollectorError[0] != 0)
        {
            strErrorMessage = "Exception in CollectorServer but unable to extract specific reason";
        }
        return new CollectorServerException(strErrorMessage);
    }

    /**
     * Packs each event as its event name, a comma, then its datatype name; for example, event
     * "evtA" with datatype "dtB" becomes "evtA,dtB". An empty array gives an empty array, and a
     * null array is not accepted.
     */
    private String[] profileEventListToStrings(ProfileEvent[] profileEventList)
    {
        if (profileEventList.length == 0)
        {
            return new String[0];
        }

        String[] returnList = new String[profileEventList.length];
        for (int  i = 0; i < profileEventList.length; ++i)
        {
            returnList[i] = profileEventList[i].getEventName() + "," + profileEventList[i].getDatatypeName();
        }

        return returnList;
    }

    /**
     * Reverses the packing done by profileEventListToStrings, one ProfileEvent per string, keeping
     * the input order.
     */
    private ProfileEvent[] profileEventStringsToProfileEventList(String[] eventStringList)
    {
        if (eventStringList.length == 0)
        {
            return new ProfileEvent[0];
        }

        ProfileEvent[] returnList = new ProfileEvent[eventStringList.length];
        for (int i = 0; i < eventStringList.length; ++i)
        {
            String[] splitName = eventStringList[i].split(",");
            // this will only happen if the Event strings were not created by the above
            //  pack method, which is a programming bug.
            assert(splitName.length == 2);

            // Splitting "evtA,dtB" gives ["evtA", "dtB"]. The constructor receives the second
            // field, the datatype part, first, and the event name second.
            returnList[i] = new ProfileEvent(splitName[1], splitName[0]);
        }

        return returnList;
    }

    /**
     * Only action codes in the inclusive range MODIFY_MERGE to MODIFY_DISABLE pass. Every modify
     * method calls this before touching the native object, so a bad code never reaches it.
     */
    private void validateAction(short actionToPerform) throws CollectorServerException
    {
        if (actionToPerform < dsIProfCollector.MODIFY_MERGE || actionToPerform > dsIProfCollector.MODIFY_DISABLE)
        {
            throw new CollectorServerException("Invalid action specified for modify operation");
        }
    }

    public int getCollectorStatus() throws CollectorServerException
    {
        int[] callStatus = new int[1];
        // The collector status is the return value, while the success of the call itself comes
        // back in callStatus.
        int collectorStatus = wrappedObject.status(callStatus);
        if (callStatus[0]!= 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
        return collectorStatus;
    }

    public IProfProperties getProperties() throws CollectorServerException
    {
        int[] callStatus = new int[1];
        dsIProfProperties holdProps = wrappedObject.properties(callStatus);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
        // Each call wraps the native properties in a new ProfProperties, which queries its own
        // event interface when it is built.
        return new ProfProperties(holdProps);
    }

    public void enableProfiling(boolean bEnable) throws CollectorServerException
    {
        int[] callStatus = new int[1];
        wrappedObject.enable(bEnable, callStatus);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
    }

    public void endProfiling() throws CollectorServerException
    {
        int[] callStatus = new int[1];
        wrappedObject.end(callStatus);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
    }

    public boolean isProfileEventSetValid(ProfileEvent[] eventList)
    throws CollectorServerException
    {
        int[] callStatus = new int[1];

        String[] stringEvents = profileEventListToStrings(eventList);
        // The native side takes the string count and the packed strings as separate arguments.
        boolean bIsValid = wrappedObject.isProfileEventSetValid(stringEvents.length, stringEvents,
            callStatus);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }

        return bIsValid;
    }

    public ProfileEvent[] getProfileEvents() throws CollectorServerException
    {
        // This odd declaration of the String array is done due to the xpcom
        //  characteristics on how string lists are handled.
        long[] arrayCount = new long[1];
        int[] callStatus = new int[1];
        // The outer one-element array is the out-slot the native call fills with the result list.
        // It is seeded with an empty list so the slot holds an array even when nothing is written
        // into it.
        String[][] stringEventList = new String[1][];
        stringEventList[0] = new String[0];

        wrappedObject.profileEvents(callStatus, arrayCount, stringEventList);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }

        if (stringEventList != null && stringEventList.length > 0)
        {
            // The strings in the slot are unpacked back into ProfileEvent objects.
            return profileEventStringsToProfileEventList(stringEventList[0]);
        }
        else
        {
            return new ProfileEvent[0];
        }
        
    }

    public void modifyProfileEvents(short action, ProfileEvent[] eventList)
    throws CollectorServerException
    {
        // The action is checked before the events are packed, so an invalid code throws without
        // any native call.
        validateAction(action);

        int[] callStatus = new int[1];
        String[] stringEvents = profileEventListToStrings(eventList);
        wrappedObject.modifyProfileEvents(action, stringEvents.length,stringEvents,
            callStatus);

        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
    }

    public String[] getProfileRanges(String datatypeName)
    throws CollectorServerException
    {
        int[] callStatus = new int[1];
        // Again, an odd expression due to the string array handling of xpcom
        long[] arrayCount = new long[1];
        // Same out-slot shape as in getProfileEvents: one slot that starts out holding an empty
        // array.
        String[][] ranges = new String[1][0];
        wrappedObject.ranges(
                datatypeName,
                callStatus,
                arrayCount,
                ranges);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }

        // Returns the list the native call left in the slot.
        return (ranges != null && ranges.length > 0) ? ranges[0] : new String[0];
    }

    public void modifyProfileRanges(String datatypeName, short action,
        String[] rangeList) throws CollectorServerException
    {
        validateAction(action);
        int[] callStatus = new int[1];
        // Range strings are passed through as given, with no packing, together with their count.
        wrappedObject.modifyRanges(
                datatypeName,
                action,
                rangeList.length,
                rangeList,
                callStatus);

        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
    }

    public String[] getControlPoints() throws CollectorServerException
    {
        int[] callStatus = new int[1];
        // Again, an odd expression due to the string array handling of xpcom
        long[] arrayCount = new long[1];
        // Control points use the same out-slot pattern as ranges.
        String[][] controlPoints = new String[1][0];
        wrappedObject.controlEvents(
                callStatus,
                arrayCount,
                controlPoints);
        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }

        return (controlPoints != null && controlPoints.length > 0) ? controlPoints[0] : new String[0];
    }

    public void modifyControlPoints(short action, String[] controlList)
        throws CollectorServerException
    {
        validateAction(action);
        int[] callStatus = new int[1];
        // Control point names are passed through unchanged with their count.
        wrappedObject.modifyControlEvents(action,
                controlList.length,
                controlList,
                callStatus);

        if (callStatus[0] != 0)
        {
            throw generateCollectorException(callStatus[0]);
        }
    }

    public void saveProfileConfiguration(String fileName)
            throws CollectorServerException
    {
        String strError[] = new String[1];
        // This call reports failure as text in the one-element array rather than as a status code.
        // Only an empty string there counts as success, and any other content becomes the
        // exception message.
        wrappedObject.saveProfileConfiguration(fileName,strError);
        if (!"".equals(strError[0]))
        {
            throw new CollectorServerException(strError[0]);
        }
    }

    public void loadProfileConfiguration(String fileName)
        throws CollectorServerException
    {
        String strError[] = new String[1];
        // Same error-text convention as saveProfileConfiguration.
        wrappedObject.loadProfileConfiguration(fileName,strError);
        if (!"".equals(strError[0]))
        {
            throw new CollectorServerException(strError[0]);
        }
    }

    public IObjectEvent<IProfStatusEventData> onStatusChanging()
    {
        // Returns the instance created in the constructor, so listeners attached through any call
        // all go to the same event.
        return managedOnStatusChanging;
    }

    public IObjectEvent<IProfStatusEventData> onStatusChanged()
    {
        return managedOnStatusChanged;
    }

    public IObjectEvent<IProfCollectionEventData> onEventChange()
    {
        return managedOnEventChange;
    }

    public IObjectEvent<IProfCollectionEventData> onRangeChange()
    {
        return managedOnRangeChange;
    }

    public ISimpleEvent onControlChange()
    {
        return managedOnControlChange;
    }

    public void triggerControlPoint(ProfileControlPointType ctrlptType)
    throws CollectorServerException
    {
        // The native trigger reports plain success or failure as a boolean, so no error text can
        // be looked up and a fixed message is used instead.
        boolean[] success = new boolean[1];
        short dsiCtrlPtValue = 0;

        // EXIT_POINT maps to CONTROLEVENT_EXIT, RESUME_POINT to CONTROLEVENT_START and HALT_POINT
        // to CONTROLEVENT_STOP.
        switch(ctrlptType)
        {
        case EXIT_POINT:
            dsiCtrlPtValue = dsIProfCollector.CONTROLEVENT_EXIT;
            break;
        case RESUME_POINT:
            dsiCtrlPtValue = dsIProfCollector.CONTROLEVENT_START;
            break;
        case HALT_POINT:
            dsiCtrlPtValue = dsIProfCollector.CONTROLEVENT_STOP;
            break;
        }

        wrappedObject.triggerControlEvent(dsiCtrlPtValue, success);
        if (!success[0])
        {
            throw new CollectorServerException("Unable to trigger Control Point event");
        }
    }

    public String[] getErrorStringStack()
    {
        String[][] error_string_stack = new String[1][0];
        int[] status = new int[1];
        long[] length = new long[1];
        // Uses the same out-slot pattern and returns whatever list the native call leaves in the
        // slot; if the slot is never replaced, the result is an empty array.
        wrappedObject.getErrorString(status, length, error_string_stack);
        return error_string_stack[0];
    }
}
