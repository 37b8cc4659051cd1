package com.ti.debug.engine;

/**
 * An indexed collection of tasks.
 */
public interface IDspTasks
{
    /** @return the number of tasks */
    public int getCount();

    /** @return the task at the given index */
    public IDspTask getItem(int index);
}
