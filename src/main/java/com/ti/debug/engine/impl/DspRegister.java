package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRegister;

/** Wraps a register of the host, accessed like memory. */
public class DspRegister extends AComparableDisposable<dsIRegister> implements IDspRegister
{
    /** @param object the host register */
    public DspRegister(dsIRegister object)
    {
        super(object);
    }

    @Override
    public long getValue()
    {
        return wrappedObject.getValue();
    }

    @Override
    public void setValue(long value)
    {
        wrappedObject.setValue(value);
    }

    /** @return the register's value as the one unit of a block */
    @Override
    public long[] getValues()
    {
        // A one-element array; for example, a value of 42 gives {42}.
        return new long[] { getValue() };
    }

    /** Sets the register's value from the one unit of a block. */
    @Override
    public void setValues(long[] values)
    {
        // Only values[0] is used. An empty array throws ArrayIndexOutOfBoundsException, and extra
        // elements are ignored.
        setValue(values[0]);
    }
}
