package com.ti.debug.engine;

/** The call stack of a task. */
public interface ICallStack
{
}
