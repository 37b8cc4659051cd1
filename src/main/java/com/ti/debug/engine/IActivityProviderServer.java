package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IActivityEnabledEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Registry of the activity providers of a session.
 */
public interface IActivityProviderServer
{
    /**
     * Raised when a provider cannot be added, found or removed.
     */
    public static class ActivityProviderServerException extends Exception
    {
        /**
         * Covers every failing registry call: adding a provider whose name is taken, fetching an
         * index outside the registered count, and removing a provider.
         */
        public ActivityProviderServerException(String message)
        {
            super(message);
        }
    }

    /** @return the number of registered providers */
    public int getNumActivityProviders();

    /** @return the provider at the given index */
    public IActivityProvider getActivityProvider(int index) throws ActivityProviderServerException;

    /** Registers a provider; its name must be unique. */
    public void addActivityProvider(IActivityProvider provider) throws ActivityProviderServerException;

    /** Unregisters a provider. */
    public void removeActivityProvider(IActivityProvider provider) throws ActivityProviderServerException;

    /** @return the event fired when an activity of any provider is enabled or disabled */
    public IObjectEvent<IActivityEnabledEventData> onActivityEnabled();
}
