package com.ti.debug.engine.events.types;

/**
 * Receives the firings of an ISimpleEvent.
 */
public interface ISimpleEventListener
{
    /**
     * Called each time the event fires.
     */
    void onEvent();
}
