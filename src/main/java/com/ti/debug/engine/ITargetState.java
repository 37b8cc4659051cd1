package com.ti.debug.engine;

/**
 * The run state of a target task.
 */
public interface ITargetState
{
}
