package com.ti.debug.engine;

/**
 * The root of the engine: its boards and the activity provider server.
 */
public interface IApplication
{
    /** @return the boards of the debugger */
    public IDspBoards getDspBoards();

    /** @return the server holding the activity providers */
    public IActivityProviderServer getActivityProviderServer();
}
