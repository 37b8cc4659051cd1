package com.ti.debug.engine;

/** Resets a task. */
public interface IResetManager
{
}
