package com.ti.debug.engine.events.types;

/**
 * An event that calls its registered listeners each time it fires.
 */
public interface IObjectEvent<T>
{
    /**
     * Registers a listener; adding one already registered has no effect.
     */
    void addIObjectEventListener(IObjectEventListener<T> listener);

    /**
     * Unregisters a listener; it is no longer called.
     */
    void removeIObjectEventListener(IObjectEventListener<T> listener);
}
