package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemory;

/** Wraps a block of target memory of the host. */
public class DspMemory extends AComparableDisposable<dsIMemory> implements IDspMemory
{
    /** @param object the host memory block */
    public DspMemory(dsIMemory object)
    {
        super(object);
    }

    @Override
    public long[] getValues()
    {
        // Values come straight from the host; no length check is done here.
        return wrappedObject.getValues();
    }

    @Override
    public void setValues(long[] values)
    {
        wrappedObject.setValues(values);
    }

    /** @return the wrapped host memory */
    dsIMemory getWrappedMemory()
    {
        // Package access for code that hands this block back to the host.
        return wrappedObject;
    }
}
