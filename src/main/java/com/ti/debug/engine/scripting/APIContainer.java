package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.ITargetConnection;

import java.util.logging.Logger;

/**
 * Base of the scripting objects of a debug session.
 */
public class APIContainer {

    /** The scripting environment this object belongs to. */
    protected ScriptingEnvironment environment;
    /** The debug session this object belongs to. */
    protected DebugSession session;
    /** Trace logger; subclasses replace it with one named after them. */
    protected Logger traceLog;

    /**
     * @throws ScriptingException if session is null
     */
    public APIContainer(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
        // Checked before any field is set, so no container exists without a session. environment
        // itself is not checked.
        if (null == session) {
            throw new ScriptingException(4000, "No debug session");
        }
        this.environment = environment;
        this.session = session;
        // getClass() gives the runtime class, so each subclass already logs under its own name.
        traceLog = Logger.getLogger(getClass().getName());
    }

    /**
     * @throws ScriptingException if the session's target is not connected
     */
    protected void ensureTargetIsConnected() throws ScriptingException {
        // Only DISCONNECTED is refused. Any other status lets the call go on.
        if (ITargetConnection.ConnectionStatus.DISCONNECTED
                == session.getDspTask().getTargetConnection().getConnectionStatus2()) {
            throw new ScriptingException(4000, "Target is not connected");
        }
    }
}
