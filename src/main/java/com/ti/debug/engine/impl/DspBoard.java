package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspTasks;

/**
 * A board of the debugger and the tasks on it.
 */
public class DspBoard implements IDspBoard
{
    DspBoard( IDspTasks tasks )
    {
        // The tasks are fixed for the board's lifetime; there is no setter.
        this.tasks = tasks;
    }

    @Override
    public IDspTasks getDspTasks()
    {
        return tasks;
    }

    private final IDspTasks tasks;
}
