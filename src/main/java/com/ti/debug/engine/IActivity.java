package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IActivityEnableCompleteData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IPropertyOperations;

/**
 * An activity that can be enabled or disabled on a target and configured through a property tree.
 */
public interface IActivity
{
    /**
     * Raised when enabling or disabling the activity failed.
     */
    public static class ActivityException extends Exception
    {
        /**
         * Holds a message only, with no cause. A request that is accepted still reports its
         * outcome through onActivityEnableComplete, so callers handle both the throw and the
         * event.
         */
        public ActivityException(String message)
        {
            super(message);
        }
    }

    /** @return the name of the activity */
    public String getName();

    /** @return the description of the activity */
    public String getDescription();

    /** @return true while the activity is enabled */
    public boolean isEnabled();

    /**
     * Requests the activity be enabled or disabled; the result is reported through
     * {@link #onActivityEnableComplete()}.
     */
    public void enable(boolean enable) throws ActivityException;

    /** @return the event fired when an enable or disable request completes */
    public IObjectEvent<IActivityEnableCompleteData> onActivityEnableComplete();

    /** @return true if the given properties equal the activity's properties */
    public boolean equalTo(IProperties properties);

    /** Applies the given property tree to the activity. */
    public void setProperties(IProperties properties) throws IPropertyOperations.PropertyException;

    /** @return the activity's current property tree */
    public IProperties getProperties();
}
