package com.ti.debug.engine;

/** Creates target locations. */
public interface ITargetLocationFactory
{
}
