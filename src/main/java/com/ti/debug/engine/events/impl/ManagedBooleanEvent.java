/*
 * Connects a host boolean event to Java listeners. Adding the first listener makes AEvent call
 * registerForEvents, which attaches this object to the host event; removing the last listener
 * detaches it again. While it is attached, the host calls onEvent, which passes the value on to
 * each listener.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.xpcom.interfaces.dsIBooleanEvent;
import com.ti.xpcom.interfaces.dsIBooleanEventCallback;

/**
 * Forwards each firing of a host boolean event to the listeners.
 */
public class ManagedBooleanEvent extends AManagedEvent<IBooleanEventListener>
        implements IBooleanEvent, dsIBooleanEventCallback
{
    private final dsIBooleanEvent event;

    public ManagedBooleanEvent(dsIBooleanEvent event)
    {
        // With this IID, queryInterface returns this object for the boolean callback interface.
        super(DSIBOOLEANEVENTCALLBACK_IID);
        this.event = event;
    }

    @Override
    public void addIBooleanEventListener(IBooleanEventListener listener)
    {
        add(listener);
    }

    @Override
    public void removeIBooleanEventListener(IBooleanEventListener listener)
    {
        remove(listener);
    }

    @Override
    protected void registerForEvents()
    {
        event.addListener(this);
    }

    @Override
    protected void unregisterForEvents()
    {
        event.removeListener(this);
    }

    /**
     * Called by the host event: calls every listener.
     */
    @Override
    public void onEvent(boolean value)
    {
        // The loop walks a snapshot of the listener list, so a listener added or removed during
        // this firing only counts from the next firing on.
        for (IBooleanEventListener l : listeners())
        {
            l.onEvent(value);
        }
    }
}
