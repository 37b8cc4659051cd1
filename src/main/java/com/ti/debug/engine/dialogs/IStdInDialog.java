package com.ti.debug.engine.dialogs;

/**
 * A request from the target program for standard input.
 */
public interface IStdInDialog
{
}
