package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when a profile activity has been enabled.
 */
public interface IActivityEnabledEventData
{
}
