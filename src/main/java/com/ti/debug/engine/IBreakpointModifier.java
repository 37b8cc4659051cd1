package com.ti.debug.engine;

/** Modifies the breakpoints of a task. */
public interface IBreakpointModifier
{
}
