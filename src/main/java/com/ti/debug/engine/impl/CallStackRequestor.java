package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the call stack requestor of the host. */
public class CallStackRequestor extends AComparableDisposable<nsISupports> implements ICallStackRequestor
{
    /**
     * Wraps a plain nsISupports, so no typed host interface is assumed.
     */
    CallStackRequestor(nsISupports object)
    {
        super(object);
    }
}
