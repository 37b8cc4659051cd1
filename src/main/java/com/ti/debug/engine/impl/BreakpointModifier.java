package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointModifier;

/** Modifies breakpoints through the breakpoint manager of a task. */
public class BreakpointModifier implements IBreakpointModifier
{
    /**
     * Breakpoint calls go to this task's manager.
     */
    private final BreakpointManager manager;

    BreakpointModifier(BreakpointManager manager)
    {
        this.manager = manager;
    }
}
