package com.ti.debug.engine;

import com.ti.debug.engine.IProfCollectorServer.CollectorServerException;
import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.framework.IDisposable;

/**
 * A connection to the profile collector of a task.
 */
public interface IProfCollector extends IDisposable
{
    /**
     * The control points a collector can be told about.
     */
    public enum ProfileControlPointType
    {
        /**
         * Values passed to triggerControlPoint. The collector learns which kind of control point
         * was hit, not where.
         */
        RESUME_POINT,
        HALT_POINT,
        EXIT_POINT
    }

    /**
     * A profile event: an event name within a data type.
     */
    public static class ProfileEvent
    {
        /**
         * One event is the pair of names. Arrays of these go to isProfileEventSetValid and
         * modifyProfileEvents, so check a set as a whole before changing it.
         */
        private final String datatypeName;
        private final String eventName;

        /**
         * @param datatypeName the data type (data class) of the event
         * @param eventName the event name within the data type
         */
        public ProfileEvent(String datatypeName, String eventName)
        {
            // Neither name is checked. Both are stored as given and never change afterwards.
            this.datatypeName = datatypeName;
            this.eventName = eventName;
        }

        public String getDatatypeName()
        {
            return datatypeName;
        }

        public String getEventName()
        {
            return eventName;
        }
    }

    /** @return the collector's property tree */
    public IProfProperties getProperties() throws CollectorServerException;

    /** @return the collector status bits */
    public int getCollectorStatus() throws CollectorServerException;

    /** @return true if the collector can profile the given events together */
    public boolean isProfileEventSetValid(ProfileEvent[] events) throws CollectorServerException;

    /** Applies an action (0 adds, 1 removes, ...) to the given events. */
    public void modifyProfileEvents(short action, ProfileEvent[] events) throws CollectorServerException;

    /** Tells the collector that a control point was hit. */
    public void triggerControlPoint(ProfileControlPointType type) throws CollectorServerException;

    /** Starts or stops profiling. */
    public void enableProfiling(boolean enable) throws CollectorServerException;

    /** @return the collector's pending error messages */
    public String[] getErrorStringStack();

    /** @return the event fired after the collector status changed */
    public IObjectEvent<IProfStatusEventData> onStatusChanged();
}
