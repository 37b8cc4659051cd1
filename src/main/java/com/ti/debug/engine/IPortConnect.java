package com.ti.debug.engine;

/** Connects target ports to files. */
public interface IPortConnect
{
}
