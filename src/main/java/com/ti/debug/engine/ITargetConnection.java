package com.ti.debug.engine;

/**
 * The connection between the debugger and a target.
 */
public interface ITargetConnection
{
    /**
     * The state of a connection.
     */
    enum ConnectionStatus
    {
        /**
         * Property allows register access in every state except DISCONNECTED.
         */
        DISCONNECTED,
        CONNECTED
    }

    /**
     * @return the current state of the connection
     */
    ConnectionStatus getConnectionStatus2();
}
