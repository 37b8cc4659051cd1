/*
 * Connects a host event that carries no value to Java listeners. The first listener added attaches
 * this object to the host event through registerForEvents, and removing the last listener detaches
 * it. Each host firing reaches onEvent, which calls every listener registered at that moment.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;

/**
 * Forwards each firing of a host simple event to the listeners.
 */
public class ManagedSimpleEvent extends AManagedEvent<ISimpleEventListener>
        implements ISimpleEvent, dsISimpleEventCallback
{
    private final dsISimpleEvent event;

    public ManagedSimpleEvent(dsISimpleEvent event)
    {
        // With this IID, queryInterface returns this object for the simple callback interface.
        super(DSISIMPLEEVENTCALLBACK_IID);
        this.event = event;
    }

    @Override
    public void addISimpleEventListener(ISimpleEventListener listener)
    {
        add(listener);
    }

    @Override
    public void removeISimpleEventListener(ISimpleEventListener listener)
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
    public void onEvent()
    {
        // The loop walks a snapshot of the listener list, so a listener that removes itself here
        // is still called once during this firing.
        for (ISimpleEventListener l : listeners())
        {
            l.onEvent();
        }
    }
}
