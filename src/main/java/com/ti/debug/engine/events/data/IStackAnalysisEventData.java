package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspValue;

import java.math.BigInteger;

/**
 * Data of the event fired when a stack analysis has completed: the range that was analysed.
 */
public interface IStackAnalysisEventData
{
    /**
     * Returns the start address of the analysed range.
     */
    IDspValue getStartAddress();

    /**
     * Returns the length of the analysed range.
     */
    BigInteger getLength();

    /**
     * Returns the memory page of the analysed range.
     */
    short getPageNumber();
}
