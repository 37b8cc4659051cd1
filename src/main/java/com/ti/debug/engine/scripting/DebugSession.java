package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;

import java.util.Objects;

/**
 * A scripting session on one task of an application: it holds the session's debug user and
 * creates the session's scripting objects on first request.
 */
public class DebugSession {

    private final IApplication application;
    private final IDspTask task;
    /**
     * Each session builds its own scripting environment, and all of its scripting objects share
     * it.
     */
    private final ScriptingEnvironment environment = new ScriptingEnvironment();
    private IDspUser user;
    private GlobalBreakpoint globalBreakpoint;
    private Flash flash;
    private ProfileSetup profileSetup;

    /**
     * Opens a session on task, one of app's tasks.
     */
    public DebugSession(IApplication app, IDspTask task) {
        this.application = Objects.requireNonNull(app);
        this.task = Objects.requireNonNull(task);
    }


    /** @return the session's task */
    public IDspTask getDspTask() {
        return task;
    }

    /**
     * @return the session's debug user, created on first call
     * @throws ScriptingException if the task gives no user
     */
    public synchronized IDspUser getDspUser() throws ScriptingException {
        // Synchronized, so concurrent callers get one user per session. A failed creation leaves
        // user null, and the next call tries again.
        if (null == user) {
            try {
                user = task.createDspUser();
            } catch (RuntimeException e) {
                // Runtime failures from the task become ScriptingException, so scripts see a
                // single error type.
                throw new ScriptingException(4000, "Could not open a debug user: " + e.getMessage());
            }
            if (null == user) {
                throw new ScriptingException(4000, "Could not open a debug user");
            }
        }
        return user;
    }

    /** @return the session's global breakpoint control */
    public synchronized GlobalBreakpoint getGlobalBreakpoint() throws ScriptingException {
        // Created once and then reused. If the constructor throws, the field stays null and the
        // next call retries.
        if (null == globalBreakpoint) {
            globalBreakpoint = new GlobalBreakpoint(environment, this);
        }
        return globalBreakpoint;
    }

    /** @return the session's flash operations */
    public synchronized Flash getFlash() throws ScriptingException {
        if (null == flash) {
            // The flash object gets the task's name and a fresh, empty Options.
            flash = new Flash(environment, this, task.getName(), new Options());
        }
        return flash;
    }

    /** @return the session's profile activity setup */
    public synchronized ProfileSetup getProfileSetup() throws ScriptingException {
        if (null == profileSetup) {
            // Unlike the other scripting objects, this one also needs the application.
            profileSetup = new ProfileSetup(environment, application, this);
        }
        return profileSetup;
    }
}
