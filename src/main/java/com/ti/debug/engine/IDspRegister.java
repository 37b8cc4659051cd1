package com.ti.debug.engine;

/** A target register, read and written like memory; it holds the value of its last access. */
public interface IDspRegister extends IDspMemory
{
    /** @return the value read by the last read, or set for the next write */
    public long getValue();

    /** Sets the value the next write stores. */
    public void setValue(long value);
}
