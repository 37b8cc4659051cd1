package com.ti.debug.engine.events.types;

/**
 * Receives the firings of an IBooleanEvent.
 */
public interface IBooleanEventListener
{
    /**
     * Called each time the event fires.
     */
    void onEvent(boolean value);
}
