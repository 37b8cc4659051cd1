package com.ti.debug.engine;

/**
 * A location on the target (address, page or source line).
 */
public interface ITargetLocation
{
}
