package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

/**
 * A Java event fired with a string by its owner. A subclass that has to watch a source while
 * the event has listeners overrides registerForEvents() and unregisterForEvents().
 */
public class StringEvent extends AEvent<IStringEventListener> implements IStringEvent
{
    @Override
    public void addIStringEventListener(IStringEventListener listener)
    {
        add(listener);
    }

    @Override
    public void removeIStringEventListener(IStringEventListener listener)
    {
        remove(listener);
    }

    /**
     * Calls every listener with the given value.
     */
    public void fireEvent(String value)
    {
        // Runs on the caller's thread; a listener added during this loop is first called on the
        // next firing.
        for (IStringEventListener l : listeners())
        {
            // A listener that throws stops the rest from being called and reaches the caller of
            // fireEvent.
            l.onEvent(value);
        }
    }

    /**
     * Nothing to watch: the owner fires this event itself.
     */
    @Override
    protected void registerForEvents()
    {
    }

    /**
     * Nothing to stop watching: the owner fires this event itself.
     */
    @Override
    protected void unregisterForEvents()
    {
    }
}
