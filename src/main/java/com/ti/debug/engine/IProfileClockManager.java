package com.ti.debug.engine;

/** The profile clock of a task. */
public interface IProfileClockManager
{
}
