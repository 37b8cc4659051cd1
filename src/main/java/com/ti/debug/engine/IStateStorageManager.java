package com.ti.debug.engine;

/** Stores and restores the state of a task. */
public interface IStateStorageManager
{
}
