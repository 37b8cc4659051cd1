package com.ti.debug.engine;

/** Connects target pins to files. */
public interface IPinConnect
{
}
