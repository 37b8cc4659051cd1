/*
 * Connects a host string event to Java listeners. AEvent attaches this object to the host event
 * when the first listener is added and detaches it when the last one is removed, so the host holds
 * it only while someone is listening. Each string arrives through onEvent and is passed on
 * unchanged.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;

/**
 * Forwards each firing of a host string event to the listeners.
 */
public class ManagedStringEvent extends AManagedEvent<IStringEventListener>
        implements IStringEvent, dsIStringEventCallback
{
    private final dsIStringEvent event;

    public ManagedStringEvent(dsIStringEvent event)
    {
        // With this IID, queryInterface returns this object for the string callback interface.
        super(DSISTRINGEVENTCALLBACK_IID);
        this.event = event;
    }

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
    public void onEvent(String value)
    {
        // The loop walks a snapshot of the listener list, so listeners added during this firing
        // are first called on the next one.
        for (IStringEventListener l : listeners())
        {
            l.onEvent(value);
        }
    }
}
