package com.ti.debug.engine;

/** Reads strings from target memory. */
public interface IStringReader
{
}
