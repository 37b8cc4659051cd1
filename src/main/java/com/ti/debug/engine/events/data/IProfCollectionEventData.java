package com.ti.debug.engine.events.data;

/**
 * Data of a change in what a profiling collector collects.
 */
public interface IProfCollectionEventData
{
    /**
     * Returns the code of the kind of change.
     */
    short getChangeType();

    /**
     * Returns the data class the change applies to.
     */
    String getDataclass();

    /**
     * Fills the out parameters with the count of changed entries and the entries.
     */
    void getChangedList(long[] arrayCount, String[][] changedlist);
}
