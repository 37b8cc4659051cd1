package com.ti.debug.engine.events.types;

/**
 * An event that calls its registered listeners each time it fires.
 */
public interface ISimpleEvent
{
    /**
     * Registers a listener; adding one already registered has no effect.
     */
    void addISimpleEventListener(ISimpleEventListener listener);

    /**
     * Unregisters a listener; it is no longer called.
     */
    void removeISimpleEventListener(ISimpleEventListener listener);
}
