package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * An event that forwards the firings of a host event: the subclass is the host callback, added
 * to the host event while it has listeners.
 *
 * @param <L>
 *            the listener type
 */
public abstract class AManagedEvent<L> extends AEvent<L> implements nsISupports
{
    private final String callbackIid;

    /**
     * @param callbackIid
     *            the IID of the host callback interface the subclass implements
     */
    protected AManagedEvent(String callbackIid)
    {
        this.callbackIid = callbackIid;
    }

    /**
     * Answers itself for the callback interface and nsISupports, null otherwise.
     */
    @Override
    public nsISupports queryInterface(String iid)
    {
        // The host asks for the callback interface before calling back; null tells it this object
        // does not support the requested one.
        return (callbackIid.equals(iid) || NSISUPPORTS_IID.equals(iid)) ? this : null;
    }
}
