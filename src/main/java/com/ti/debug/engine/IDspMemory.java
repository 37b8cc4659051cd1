package com.ti.debug.engine;

/** A block of target memory. */
public interface IDspMemory
{
}
