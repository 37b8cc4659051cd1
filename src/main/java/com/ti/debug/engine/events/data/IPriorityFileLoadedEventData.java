package com.ti.debug.engine.events.data;

/**
 * Data of the priority event fired when a program file has been loaded.
 */
public interface IPriorityFileLoadedEventData
{
}
