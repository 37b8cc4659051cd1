package com.ti.debug.engine;

/** The OS awareness of a task. */
public interface IOSAwareManager
{
}
