package com.ti.debug.engine.events.types;

/**
 * Receives the firings of an IStringEvent.
 */
public interface IStringEventListener
{
    /**
     * Called each time the event fires.
     */
    void onEvent(String value);
}
