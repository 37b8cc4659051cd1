package com.ti.debug.engine;

/**
 * A view registered with the debugger for refresh notifications.
 */
public interface IRegisteredView
{
}
