package com.ti.debug.engine;

/** Information about memory access of a task. */
public interface IMemoryAccessInfo
{
}
