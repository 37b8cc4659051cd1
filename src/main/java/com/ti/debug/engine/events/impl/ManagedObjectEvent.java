package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Forwards each firing of a host object event to the listeners, with the host data translated
 * once per firing.
 *
 * @param <T>
 *            the Java event data type
 */
public class ManagedObjectEvent<T> extends AManagedEvent<IObjectEventListener<T>> implements
        IObjectEvent<T>, dsIObjectEventCallback
{
    private final dsIObjectEvent event;
    private final AEventDataTranslator<T> translator;

    public ManagedObjectEvent(dsIObjectEvent event, AEventDataTranslator<T> translator)
    {
        // This IID lets queryInterface answer for dsIObjectEventCallback.
        super(DSIOBJECTEVENTCALLBACK_IID);
        this.event = event;
        this.translator = translator;
    }

    @Override
    public void addIObjectEventListener(IObjectEventListener<T> listener)
    {
        add(listener);
    }

    @Override
    public void removeIObjectEventListener(IObjectEventListener<T> listener)
    {
        remove(listener);
    }

    @Override
    protected void registerForEvents()
    {
        // Only this one object is added to the host event, and only while at least one listener
        // exists.
        event.addListener(this);
    }

    @Override
    protected void unregisterForEvents()
    {
        event.removeListener(this);
    }

    /**
     * Called by the host event: translates the data and calls every listener with it.
     */
    @Override
    public void onEvent(nsISupports data)
    {
        // The data is translated once per firing, before the loop, so every listener gets the same
        // object and a listener that changes it affects those called after it.
        T translated = translator.translate(data);
        for (IObjectEventListener<T> l : listeners())
        {
            // A listener that throws stops the rest from being called for this firing.
            l.onEvent(translated);
        }
    }
}
