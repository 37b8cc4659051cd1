package com.ti.debug.engine;

/**
 * One feature of the target's router system.
 */
public interface IRouterSystemFeature
{
}
