/*
 * Connects a host number event to Java listeners. This object is attached to the host event only
 * while at least one listener is registered: AEvent calls registerForEvents on the first add and
 * unregisterForEvents on the last remove. The host delivers each long value through onEvent.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;

/**
 * Forwards each firing of a host number event to the listeners.
 */
public class ManagedNumberEvent extends AManagedEvent<INumberEventListener>
        implements INumberEvent, dsINumberEventCallback
{
    private final dsINumberEvent event;

    public ManagedNumberEvent(dsINumberEvent event)
    {
        // With this IID, queryInterface returns this object for the number callback interface.
        super(DSINUMBEREVENTCALLBACK_IID);
        this.event = event;
    }

    @Override
    public void addINumberEventListener(INumberEventListener listener)
    {
        add(listener);
    }

    @Override
    public void removeINumberEventListener(INumberEventListener listener)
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
    public void onEvent(long value)
    {
        // The loop walks a snapshot of the listener list, so changes made by a listener during the
        // loop take effect on the next firing.
        for (INumberEventListener l : listeners())
        {
            l.onEvent(value);
        }
    }
}
