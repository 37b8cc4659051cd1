package com.ti.debug.engine.events.data;

/**
 * Data carried by an event.
 *
 * @param <T>
 *            the type of the value carried
 */
public interface IEventData<T>
{
}
