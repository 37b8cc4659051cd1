package com.ti.debug.engine.impl;

import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the OS aware manager of the host. */
public class OSAwareManager extends AComparableDisposable<nsISupports> implements IOSAwareManager
{
    /**
     * The untyped host object is stored as is, without an interface query.
     */
    OSAwareManager(nsISupports object)
    {
        super(object);
    }
}
