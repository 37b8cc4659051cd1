/*
 * Lets a script read and switch the session's global breakpoint flag through the DSP user object.
 * Both enable and disable go through change, which checks that the target can do global
 * breakpoints, that it is connected and that the flag would really change. It then registers a
 * listener, sets the flag and waits on that listener before returning. Any ScriptingException
 * raised along the way is rethrown with its error ID kept and an "enabling" or "disabling" prefix
 * added.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.events.types.IBooleanEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains methods for changing Global Breakpoint(BP) status.
 */
public class GlobalBreakpoint extends APIContainer {
    
    /**
     * Exists only to release the waitUntil call in change once the change event fires; the boolean
     * it receives is ignored.
     */
    class OnGlobalBreakpointChanged extends AbstractListener implements IBooleanEventListener {
        private OnGlobalBreakpointChanged() {
            super(GlobalBreakpoint.this.traceLog, GlobalBreakpoint.this.session);
        }

        @Override
        public void onEvent(boolean data) {
            log("Global Breakpoint status has changed");
            eventReceived();
        }
    }
    
    /**
     * Name of the global breakpoint change event.
     */
    static final String ON_GLOBALBP_CHANGED = "onGlobalBPChanged";

    GlobalBreakpoint(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
    }

    /**
     * Checks if Global Breakpoints are enabled.
     *
     */
    public boolean isEnabled() throws ScriptingException {
        return session.getDspUser().getGlobalBreakpoints();
    }

    /**
     * Enables Global Breakpoints if this is supported by target.
     *
     * Not all targets support this flag and will throw errors when set.
     * 
     */
    public void enable() throws ScriptingException {
        change(true);
    }


    /**
     * Disables Global Breakpoints.
     *
     * Not all targets support this flag and will throw errors when set.
     * 
     */


    public void disable() throws ScriptingException {
        change(false);
    }

    private void change(boolean enable) throws ScriptingException  {
        try {
            // The name also serves as the verb in messages: "enable" plus "d" gives "Global
            // breakpoints are already enabled".
            String myName = (enable) ? "enable" : "disable";
            if(traceLog.isLoggable(Level.FINER)) {
                traceLog.entering(this.getClass().getName(), myName, session);
            }
            if (!session.getDspUser().capableGlobalBreakpoints()) {
                throw new ScriptingException(4004,
                        "Target does not support global breakpoints");
            }
            ensureTargetIsConnected();
            // Requesting the state already in effect is an error with ID 4004, not a silent no-op.
            if (isEnabled() == enable) {
                throw new ScriptingException(4004,
                        "Global breakpoints are already " + myName + "d");
            }
            traceLog.log(Level.FINER, "Requesting global breakpoint " + myName,
                    session);
            // The listener is registered before setGlobalBreakpoints so that an event raised
            // during that call is not missed.
            OnGlobalBreakpointChanged globalBPListener = new OnGlobalBreakpointChanged();
            session.getDspUser().onGlobalBreakpointsChanged()
                    .addIBooleanEventListener(globalBPListener);
            try {
                session.getDspUser().setGlobalBreakpoints(enable);
                globalBPListener.waitUntil();
            } finally {
                // Removing the listener in finally keeps listeners from piling up on the event
                // source when the set or the wait throws.
                session.getDspUser().onGlobalBreakpointsChanged()
                        .removeIBooleanEventListener(globalBPListener);
            }
                if(traceLog.isLoggable(Level.FINER)) {
                traceLog.exiting(this.getClass().getName(), myName, session);
            } 
        } catch(ScriptingException e) {
            // Errors thrown above also pass through here, e.g. "Error enabling global breakpoints:
            // Target does not support global breakpoints".
            throw new ScriptingException(e.getErrorID(),
                    "Error " + ((enable) ? "enabling" : "disabling") + " global breakpoints: " + e.getMessage());
        }

    }
}
