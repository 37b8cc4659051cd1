package com.ti.debug.engine.impl;

import com.ti.debug.engine.IPhysicalMappingLookup;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the physical mapping lookup of the host. */
public class PhysicalMappingLookup extends AComparableDisposable<nsISupports> implements IPhysicalMappingLookup
{
    /**
     * Keeps the untyped host object as given. No interface query is made on it here.
     */
    PhysicalMappingLookup(nsISupports object)
    {
        super(object);
    }
}
