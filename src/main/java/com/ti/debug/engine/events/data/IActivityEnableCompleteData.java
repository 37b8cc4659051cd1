package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when enabling a profile activity has completed.
 */
public interface IActivityEnableCompleteData
{
}
