package com.ti.debug.engine;

/**
 * The instruction pipeline view of a target.
 */
public interface IPipeLine
{
}
