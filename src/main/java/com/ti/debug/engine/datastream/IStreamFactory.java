package com.ti.debug.engine.datastream;

/** Creates data streams of a task. */
public interface IStreamFactory
{
}
