package com.ti.debug.engine;

/** A handle of an asynchronous request. */
public interface ICancelable
{
}
