package com.ti.debug.engine;

/** A block of target memory. */
public interface IDspMemory
{
    /** @return the values read by the last read, or set for the next write, one per addressable unit */
    public long[] getValues();

    /** Sets the values the next write stores, one per addressable unit of the block. */
    public void setValues(long[] values);
}
