package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens on an event until the first firing that the filter lets through, hands that firing to
 * the wrapped listener, and then unregisters itself.
 */
public class ObjectEventListenerOneTimeFilter<T> implements IObjectEventListener<T>
{
    private final IObjectEventListener<T> listener;
    private final IObjectEvent<T> event;
    private final IFilterStrategy<T> filter;
    private final AtomicBoolean done = new AtomicBoolean();

    /** Registers on event at once. A null listener only consumes the firing. */
    ObjectEventListenerOneTimeFilter(IObjectEventListener<T> listener, IObjectEvent<T> event,
            IFilterStrategy<T> filter)
    {
        this.listener = listener;
        this.event = event;
        this.filter = filter;
        // Registration happens here, so events can reach onEvent as soon as the constructor runs.
        event.addIObjectEventListener(this);
    }

    @Override
    public void onEvent(T data)
    {
        // The filter runs first, so rejected data never sets done. compareAndSet lets only one
        // firing through, even when the event fires concurrently.
        if(!filter.filter(data) && done.compareAndSet(false, true))
        {
            // Unregistered before the listener runs, so whatever the listener does cannot trigger
            // a second delivery.
            unregister();
            if(null != listener)
            {
                listener.onEvent(data);
            }
        }
    }

    /** Stops listening; nothing more is delivered. */
    void unregister()
    {
        // Setting done first makes any firing that races with the removal fail compareAndSet.
        done.set(true);
        event.removeIObjectEventListener(this);
    }
}
