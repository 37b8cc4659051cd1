package com.ti.debug.engine;

/** Maps addresses of a task to physical addresses. */
public interface IPhysicalMappingLookup
{
}
