/*
 * Holds an unmodifiable copy of one board's tasks, so later changes to the caller's list are not
 * seen. List.copyOf throws NullPointerException on a null element.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;

import java.util.List;

/**
 * The tasks of one board.
 */
public class DspTasks implements IDspTasks
{
    DspTasks( List<? extends IDspTask> tasks )
    {
        this.tasks = List.copyOf( tasks );
    }

    @Override
    public int getCount()
    {
        return tasks.size();
    }

    @Override
    public IDspTask getItem( int index )
    {
        return tasks.get( index );
    }

    private final List<IDspTask> tasks;
}
