package com.ti.debug.engine;

/** The GEL menu of a task. */
public interface IGelMenu
{
}
