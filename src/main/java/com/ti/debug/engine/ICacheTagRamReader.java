package com.ti.debug.engine;

/** Reads the cache tag RAM of a task. */
public interface ICacheTagRamReader
{
}
