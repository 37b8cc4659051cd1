package com.ti.debug.engine.impl;

/** Decides which event data a filtered listener drops. */
public interface IFilterStrategy<T>
{
    /** @return true to drop data, false to let it through */
    public boolean filter(T data);
}
