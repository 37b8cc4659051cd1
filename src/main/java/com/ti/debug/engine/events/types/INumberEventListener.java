package com.ti.debug.engine.events.types;

/**
 * Receives the firings of an INumberEvent.
 */
public interface INumberEventListener
{
    /**
     * Called each time the event fires.
     */
    void onEvent(long value);
}
