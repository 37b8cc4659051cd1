package com.ti.debug.engine.events.data;

/**
 * Data of a profiling collector status change.
 */
public interface IProfStatusEventData
{
    /**
     * Returns the status before the change.
     */
    int getOldStatus();

    /**
     * Returns the status after the change.
     */
    int getNewStatus();

    /**
     * Returns the error ID of the change (0 when none).
     */
    int getErrorId();
}
