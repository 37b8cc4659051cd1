package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Gives access to the profile collector of a task.
 */
public interface IProfCollectorServer extends IDisposable
{
    /**
     * Raised when a collector operation fails; the message is the collector's reason.
     */
    public static class CollectorServerException extends Exception
    {
        /**
         * Holds the collector's reason text only. IProfCollector methods throw this same type, so
         * one catch covers opening a connection and using it.
         */
        public CollectorServerException(String message)
        {
            super(message);
        }
    }

    /** @return a new connection to the collector in the given mode */
    public IProfCollector openConnection(short mode) throws CollectorServerException;
}
