package com.ti.debug.engine.events.types;

/**
 * Receives the firings of an IObjectEvent.
 */
public interface IObjectEventListener<T>
{
    /**
     * Called each time the event fires.
     */
    void onEvent(T data);
}
