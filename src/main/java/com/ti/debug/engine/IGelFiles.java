package com.ti.debug.engine;

/** The GEL files loaded for a task. */
public interface IGelFiles
{
}
