/*
 * Walks an IDspUser on the CortexA8_0 task through a debugging session, checking the events it
 * fires and the target values it forwards. listen() records each event as text, so whole sequences
 * can be compared at once.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspUser.AccessType;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IDspValue.Type;
import com.ti.debug.engine.ITargetConnection.ConnectionStatus;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.interfaces.dsIRunControl;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class DspUserTest
{
    private final Application app = new Application();
    private final DspTask task = MemoryAccessTest.task(app, "CortexA8_0");
    private final IDspUser user = task.createDspUser();
    private final List<String> events = new ArrayList<String>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    private void listen()
    {
        user.onConnecting().addISimpleEventListener(() -> events.add("connecting"));
        user.onConnected().addISimpleEventListener(() -> events.add("connected"));
        user.onRunning().addISimpleEventListener(() -> events.add("running"));
        // The halt event carries the PC as a wrapper; unwrapping it gives the host's dsITargetData
        // and its hex text.
        user.onHalt().addIObjectEventListener(pc -> events.add(
                "halt " + ((dsITargetData) DspTaskTest.host(pc)).toStringCStyleHex()));
        user.onDisconnecting().addIBooleanEventListener(forced -> events.add("disconnecting " + forced));
        user.onDisconnected().addISimpleEventListener(() -> events.add("disconnected"));
    }

    private String pc()
    {
        // The value starts at 0 and getPC overwrites it, so the method returns text such as
        // "0x100".
        IDspValue pc = user.createDspValue(Type.UDATA32, 0);
        user.getPC(pc);
        return pc.toStringCStyleHex();
    }

    @Test
    public void debugsThroughConnectBreakpointsRunStepAndDisconnect()
    {
        listen();
        user.targetConnect();
        assertEquals(ConnectionStatus.CONNECTED, task.getTargetConnection().getConnectionStatus2());
        IDspValue high = user.createDspValue(Type.UDATA32, 0x200);
        IDspValue low = user.createDspValue(Type.UDATA32, 0x100);
        // The breakpoints are added out of address order, one with a null condition and one with
        // an empty one, and both stop the target.
        user.addBreakpoint(high, null);
        user.addBreakpoint(low, "");
        assertTrue(user.breakPointSet(low));

        // The run halts at the lower breakpoint, 0x100. stepInto then moves the PC by 4, firing
        // running and halt again.
        user.run();
        assertEquals("0x100", pc());
        assertEquals(dsIRunControl.STATUS_HALTED, user.getTaskRunningState());
        user.stepInto();
        assertEquals("0x104", pc());
        user.removeBreakpoint(low);
        assertFalse(user.breakPointSet(low));
        // With 0x100 removed, the next run stops at 0x200.
        user.run();
        assertEquals("0x200", pc());
        user.targetDisconnect();

        assertEquals(0, user.connectionStatus());
        // The disconnect is not forced, so the disconnecting event carries false.
        assertEquals(List.of("connecting", "connected", "running", "halt 0x100", "running", "halt 0x104",
                "running", "halt 0x200", "disconnecting false", "disconnected"), events);
    }

    @Test
    public void forwardsRunControlLineBreakpointsAndTargetIdentity()
    {
        List<Long> restarts = new ArrayList<Long>();
        user.onRestart().addINumberEventListener(restarts::add);
        user.onAlreadyRunning().addISimpleEventListener(() -> events.add("already running"));
        // Memory reads are refused before connecting, but allowed later while the target runs
        // freely.
        assertFalse(user.allowUserToPerform(AccessType.ACCESS_TYPE_MEMORY_READ));
        user.targetConnect();
        user.multipleStepOver(3);
        // Three step-overs from 0 move the PC by 4 each, to 0xc.
        assertEquals("0xc", pc());
        assertTrue(user.getStepOutAllowed());
        user.freeRun();
        // A run request while free running only fires onAlreadyRunning.
        user.run("x > 1");
        assertEquals(List.of("already running"), events);
        assertEquals(dsIRunControl.STATUS_FREE_RUNNING, user.getTaskRunningState2());
        // Restart is refused while free running. After halt, restart puts the PC back at 0 and
        // fires onRestart once, with 0.
        assertFalse(user.isRestartAllowed());
        assertTrue(user.allowUserToPerform(AccessType.ACCESS_TYPE_MEMORY_READ));
        user.halt();
        user.restart();
        assertEquals("0x0", pc());
        assertEquals(List.of(0L), restarts);

        // A line breakpoint is tracked by file and line, and removing it by the same pair clears
        // it.
        user.addBreakPointByLine("main.c", 12, null);
        user.addBreakPointByExpression("main", null);
        assertTrue(user.breakPointSetByLine("main.c", 12));
        user.removeBreakpointByLine("main.c", 12);
        assertFalse(user.breakPointSetByLine("main.c", 12));

        user.areControlPointsUsable(true);
        assertTrue(user.areControlPointsUsable());
        assertEquals(470, user.getTargetFamilyID());
        assertEquals(12, user.getTargetSubFamilyID());
        assertEquals("TMS470Rc", user.getISAFamily());
        assertEquals(32, user.wordSizeInBits((short) 0));
        assertEquals(1, user.numberOfMemoryPages());
        // PC is register 15 on this target.
        assertEquals(15, user.getDspRegisterID("PC"));
    }
}
