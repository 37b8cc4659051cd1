/*
 * Presents the result of a host memory access as an IMemoryAccessEventData, passing each getter
 * through to the wrapped host object.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;

/**
 * A thin wrapper: the memory block is wrapped anew on each call.
 */
public class MemoryAccessEventData extends AComparableDisposable<dsIMemoryAccessEventData>
        implements IMemoryAccessEventData
{
    public MemoryAccessEventData( dsIMemoryAccessEventData data )
    {
        super(data);
    }

    @Override
    public IDspMemory getMemory()
    {
        // Two calls return two different DspMemory objects, so callers should not compare the
        // results by reference.
        return new DspMemory(this.wrappedObject.getMemory());
    }

    @Override
    public String getErrorMessage()
    {
        return this.wrappedObject.getErrorMessage();
    }
}
