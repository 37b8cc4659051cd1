package com.ti.debug.engine.events.data;

/**
 * Data of the events fired when a target property is read or written.
 */
public interface ITargetPropertyData
{
}
