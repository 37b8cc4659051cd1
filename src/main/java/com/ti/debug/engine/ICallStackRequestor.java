package com.ti.debug.engine;

/** Requests call stacks of a task. */
public interface ICallStackRequestor
{
}
