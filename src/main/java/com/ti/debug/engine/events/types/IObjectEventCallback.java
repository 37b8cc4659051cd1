package com.ti.debug.engine.events.types;

/**
 * Marks a callback that is registered with an object event in place of its listener.
 */
public interface IObjectEventCallback
{
}
