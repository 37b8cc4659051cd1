package com.ti.debug.engine.events.data;

/**
 * Data of a status change of a streamable profiling data type.
 */
public interface IProfStreamableDatatypeEventData
{
    /**
     * Returns the status after the change.
     */
    int getNewStatus();

    /**
     * Returns the status before the change.
     */
    int getOldStatus();
}
