package com.ti.debug.engine;

/**
 * A board holding tasks.
 */
public interface IDspBoard
{
    /** @return the tasks of this board */
    public IDspTasks getDspTasks();
}
