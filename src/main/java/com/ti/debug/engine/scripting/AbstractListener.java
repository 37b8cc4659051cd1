package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the listeners a scripting call waits on: the event handler calls eventReceived(), the
 * script thread blocks in waitUntil() until that has happened (also if it happened first).
 */
public abstract class AbstractListener {

    private final Logger logger;
    private final DebugSession session;
    /**
     * Read and written only under this object's monitor. It never resets, so a listener serves a
     * single event.
     */
    private boolean received = false;

    /**
     * @param logger the logger that log() writes to
     * @param session the session the listener belongs to
     */
    protected AbstractListener(Logger logger, DebugSession session) {
        this.logger = logger;
        this.session = session;
    }

    /**
     * Marks the awaited event as received and releases waitUntil().
     */
    public synchronized void eventReceived() {
        received = true;
        // notifyAll wakes every thread blocked in waitUntil, not just one.
        notifyAll();
    }

    /**
     * Blocks until eventReceived() has been called; returns at once if it already was.
     *
     * @throws ScriptingException if the waiting thread is interrupted
     */
    public synchronized void waitUntil() throws ScriptingException {
        try {
            // The loop guards against spurious wakeups. Because the flag is checked first, an
            // event that arrived before the wait returns at once.
            while (!received) {
                wait();
            }
        } catch (InterruptedException e) {
            // wait() clears the interrupt flag when it throws, so it is set again here for callers
            // further up.
            Thread.currentThread().interrupt();
            throw new ScriptingException(4000, "Interrupted while waiting for the target");
        }
    }

    /**
     * Writes a message to the logger.
     */
    public void log(String message) {
        // The session is logged with every message, so messages from several sessions can be told
        // apart.
        logger.log(Level.FINE, "{0}: {1}", new Object[] { session, message });
    }
}
