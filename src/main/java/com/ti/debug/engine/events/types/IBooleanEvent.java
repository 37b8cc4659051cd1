package com.ti.debug.engine.events.types;

/**
 * An event that calls its registered listeners each time it fires.
 */
public interface IBooleanEvent
{
    /**
     * Registers a listener; adding one already registered has no effect.
     */
    void addIBooleanEventListener(IBooleanEventListener listener);

    /**
     * Unregisters a listener; it is no longer called.
     */
    void removeIBooleanEventListener(IBooleanEventListener listener);
}
