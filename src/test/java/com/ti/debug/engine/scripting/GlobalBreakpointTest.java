/*
 * Tests the GlobalBreakpoint scripting object: enabling and disabling on a connected CortexA8_0,
 * and the ways those calls are refused. open() registers a listener before returning, and that
 * listener appends each global-breakpoint change event to changes. Each test can then check both
 * the outcome and whether any event fired. Refusals are expected as ScriptingException with ID
 * 4004, or 4000 when the target is not connected.
 */
package com.ti.debug.engine.scripting;

import static org.junit.Assert.*;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class GlobalBreakpointTest
{
    private final Application app = new Application();
    /**
     * Filled by the listener that open() registers; starts empty for each test because JUnit makes
     * a new instance per method.
     */
    private final List<Boolean> changes = new ArrayList<Boolean>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /** Opens a session on the task and records its global breakpoint change events. */
    private DebugSession open(String taskName) throws ScriptingException
    {
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++) {
            IDspTask task = tasks.getItem(i);
            if (task.getName().equals(taskName)) {
                DebugSession session = new DebugSession(app, task);
                session.getDspUser().onGlobalBreakpointsChanged().addIBooleanEventListener(changes::add);
                return session;
            }
        }
        throw new AssertionError(taskName);
    }

    private static void assertFails(int id, String message, ThrowingRunnable call)
    {
        ScriptingException e = assertThrows(ScriptingException.class, call);
        assertEquals(id, e.getErrorID());
        assertEquals(message, e.getMessage());
    }

    @Test
    public void switchesGlobalBreakpointsThroughSession() throws Exception
    {
        DebugSession session = open("CortexA8_0");
        session.getDspUser().targetConnect();
        GlobalBreakpoint gb = session.getGlobalBreakpoint();
        // A freshly connected CortexA8_0 starts with global breakpoints disabled.
        assertFalse(gb.isEnabled());
        gb.enable();
        assertEquals(List.of(true), changes);
        assertTrue(gb.isEnabled());
        gb.disable();
        assertEquals(List.of(true, false), changes);
        assertFalse(gb.isEnabled());
    }

    @Test
    public void refusesToSetTheStateTheTargetAlreadyHas() throws Exception
    {
        DebugSession session = open("CortexA8_0");
        session.getDspUser().targetConnect();
        GlobalBreakpoint gb = session.getGlobalBreakpoint();
        // Setting the current state again is an error, not a silent no-op.
        assertFails(4004, "Error disabling global breakpoints: Global breakpoints are already disabled", gb::disable);
        gb.enable();
        assertFails(4004, "Error enabling global breakpoints: Global breakpoints are already enabled", gb::enable);
        // Only the one successful enable fired an event; refused calls fire none.
        assertEquals(List.of(true), changes);
    }

    @Test
    public void refusesTargetWithoutGlobalBreakpointsConnectedOrNot() throws Exception
    {
        DebugSession session = open("CortexM3_0");
        GlobalBreakpoint gb = session.getGlobalBreakpoint();
        String message = "Error enabling global breakpoints: Target does not support global breakpoints";
        // Before connecting, the lack of support is reported rather than the missing connection,
        // and the message is the same after connecting.
        assertFails(4004, message, gb::enable);
        session.getDspUser().targetConnect();
        assertFails(4004, message, gb::enable);
        assertTrue(changes.isEmpty());
    }

    @Test
    public void refusesDisconnectedTargetAndLeavesItUnchanged() throws Exception
    {
        DebugSession session = open("CortexA8_0");
        // A supporting but disconnected target fails with 4000 instead of 4004.
        assertFails(4000, "Error enabling global breakpoints: Target is not connected",
                session.getGlobalBreakpoint()::enable);
        // Reads the target's state directly to show the refused enable changed nothing.
        assertFalse(session.getDspUser().getGlobalBreakpoints());
        assertTrue(changes.isEmpty());
    }
}
