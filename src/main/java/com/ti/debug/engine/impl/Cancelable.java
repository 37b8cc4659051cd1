package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the handle of an asynchronous request of the host. */
public class Cancelable extends AComparableDisposable<nsISupports> implements ICancelable
{
    /**
     * Wraps a plain nsISupports; only this package creates these.
     */
    Cancelable(nsISupports object)
    {
        super(object);
    }
}
