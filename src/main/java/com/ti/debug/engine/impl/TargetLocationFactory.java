package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the target location factory of the host. */
public class TargetLocationFactory extends AComparableDisposable<nsISupports> implements ITargetLocationFactory
{
    TargetLocationFactory(nsISupports object)
    {
        // Keeps the untyped host object as given. No interface query is made on it here.
        super(object);
    }
}
