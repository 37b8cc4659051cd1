package com.ti.debug.engine;

/** Breakpoints shared by the tasks of a debug session. */
public interface IGlobalBreakpoints
{
}
