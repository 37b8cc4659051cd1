package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspMemory;

/**
 * Result of a memory read or write.
 */
public interface IMemoryAccessEventData
{
    /**
     * Returns the memory that was read (holding the values read) or written.
     */
    IDspMemory getMemory();

    /**
     * Returns the error message, or null when the access succeeded.
     */
    String getErrorMessage();
}
