package com.ti.debug.engine.impl;

import com.ti.debug.engine.IMemoryAccessInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the memory access information of the host. */
public class MemoryAccessInfo extends AComparableDisposable<nsISupports> implements IMemoryAccessInfo
{
    /**
     * The untyped host object is stored as is, without an interface query.
     */
    MemoryAccessInfo(nsISupports object)
    {
        super(object);
    }
}
