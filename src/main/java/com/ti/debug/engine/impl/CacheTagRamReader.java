package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICacheTagRamReader;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICacheTagRamReader;

/** Wraps the cache tag RAM reader of the host. */
public class CacheTagRamReader extends AComparableDisposable<dsICacheTagRamReader> implements ICacheTagRamReader
{
    /**
     * Package-private, so only this package creates these around host readers.
     */
    CacheTagRamReader(dsICacheTagRamReader object)
    {
        super(object);
    }
}
