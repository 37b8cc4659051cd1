package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfileClockManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the profile clock manager of the host. */
public class ProfileClockManager extends AComparableDisposable<nsISupports> implements IProfileClockManager
{
    /** @param task the owning task (the host object is already bound to it) */
    ProfileClockManager(nsISupports object, DspTask task)
    {
        // task is not stored. This wrapper keeps only the host object.
        super(object);
    }
}
