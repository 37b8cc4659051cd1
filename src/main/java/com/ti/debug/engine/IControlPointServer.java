package com.ti.debug.engine;

/**
 * Dispatches control point hits of a task to its profile collector.
 */
public interface IControlPointServer
{
}
