package com.ti.debug.engine.events.impl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listener list of one event. Adding the first listener calls registerForEvents() and
 * removing the last calls unregisterForEvents(). A firing walks a snapshot of the list, so a
 * listener may add or remove listeners (itself included) while the event fires.
 *
 * @param <L>
 *            the listener type
 */
public abstract class AEvent<L>
{
    /**
     * Copy-on-write: a firing iterates a snapshot, so adding or removing during a firing never
     * throws and takes effect from the next firing.
     */
    private final CopyOnWriteArrayList<L> listeners = new CopyOnWriteArrayList<L>();

    /**
     * Adds a listener; null and a listener already added are ignored.
     */
    protected synchronized void add(L listener)
    {
        // addIfAbsent must succeed before the size is checked, so re-adding a present listener
        // never registers twice; a size of 1 marks the first listener.
        if (null != listener && listeners.addIfAbsent(listener) && 1 == listeners.size())
        {
            registerForEvents();
        }
    }

    /**
     * Removes a listener; one not added is ignored.
     */
    protected synchronized void remove(L listener)
    {
        // Only a real removal that empties the list unregisters; removing an absent listener
        // leaves registration as it is.
        if (listeners.remove(listener) && listeners.isEmpty())
        {
            unregisterForEvents();
        }
    }

    /**
     * Returns the listeners to call for one firing.
     */
    protected Iterable<L> listeners()
    {
        return listeners;
    }

    /**
     * Called when the first listener has been added: start receiving the source's firings.
     */
    protected abstract void registerForEvents();

    /**
     * Called when the last listener has been removed: stop receiving the source's firings.
     */
    protected abstract void unregisterForEvents();
}
