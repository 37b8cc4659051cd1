package com.ti.debug.engine;

/**
 * An indexed collection of boards.
 */
public interface IDspBoards
{
    /** @return the number of boards */
    public int getCount();

    /** @return the board at the given index */
    public IDspBoard getItem(int index);
}
