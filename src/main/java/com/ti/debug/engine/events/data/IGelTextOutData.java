package com.ti.debug.engine.events.data;

/**
 * Data of the event fired when a GEL script writes text.
 */
public interface IGelTextOutData
{
}
