/*
 * Tests how DspTask wraps its host target. It checks the task's identity and processor data, and
 * that service getters return wrappers of the host's own service objects. It also checks which
 * getters give the same object on every call, and that the user and breakpoint manager are made as
 * one pair. The task comes from MemoryAccessTest.task, and its host is cast to SimTarget so the
 * wrappers can be compared with its fields.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue.Type;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.interfaces.dsIRunControl;
import com.ti.xpcom.sim.SimTarget;

import org.junit.After;
import org.junit.Test;

public class DspTaskTest
{
    private final Application app = new Application();
    private final DspTask task = MemoryAccessTest.task(app, "CortexM3_0");
    private final SimTarget cpu = (SimTarget) task.getWrappedObject();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /**
     * Unwraps any engine wrapper to the host object it holds; DspUserTest uses it too.
     */
    static Object host(Object wrapper)
    {
        return ((IInternalXPCOMWrapper) wrapper).getWrappedObject();
    }

    private static int runState(IDspTask task)
    {
        // The three one-element arrays are out parameters that go unread here; only the returned
        // status is checked.
        return ((TargetState) task.getTargetState()).getWrappedObject()
                .getExecutionState(new boolean[1], new boolean[1], new int[1]);
    }

    @Test
    public void servesTheTargetsServices()
    {
        assertEquals("CortexM3_0", task.getName());
        assertEquals("SimBoard::CortexM3_0", task.getFullPathName());
        assertEquals("Emulator", task.getTargetType());
        assertEquals("CortexM3", task.getPartnum());
        assertFalse(task.isBigEndian((short) 0));
        IProcessorInfo info = task.getProcessorInfo();
        assertEquals(470, info.getTargetFamilyID());
        assertEquals(10, info.getTargetSubFamilyID());
        IDspTask board = task.getParent();
        assertEquals("SimBoard", board.getName());
        // The board is the task's parent and has no parent of its own.
        assertNull(board.getParent());

        assertSame(cpu.breakpointManager, host(task.getBreakpointManager()));
        assertSame(cpu.registers, host(task.getRegisterServer()));
        assertSame(cpu.pins, host(task.getPinConnect()));
        assertSame(cpu.ports, host(task.getPortConnect()));
        assertSame(cpu.flash, host(task.getFlashProgrammerManager()));
        assertSame(cpu.collectorServer, host(task.getCollectorServer()));
        assertSame(cpu.stackAnalysis, host(task.getStackAnalysis()));
        // Global breakpoints wrap the host's user object rather than a service of their own.
        assertSame(cpu.user, host(task.getGlobalBreakpoints()));
        assertNotNull(task.getResetManager());

        // Before any connect the state is unknown. Connecting leaves the target halted, and run
        // sets it running.
        assertEquals(dsIRunControl.STATUS_UNKNOWN, runState(task));
        task.createDspUser().targetConnect();
        assertEquals(dsIRunControl.STATUS_HALTED, runState(task));
        task.createDspUser().run();
        assertEquals(dsIRunControl.STATUS_RUNNING, runState(task));
    }

    @Test
    public void cachesWhatTheCodeCachesAndNothingElse()
    {
        // Each row calls a getter twice. Every pair must be one instance, so each of these results
        // is made once and then reused.
        Object[][] calls = {
            { task.getBreakpointManager(), task.getBreakpointManager() },
            { task.getBreakpointModifier(), task.getBreakpointModifier() },
            { task.getRegisterServer(), task.getRegisterServer() },
            { task.getPinConnect(), task.getPinConnect() },
            { task.getPortConnect(), task.getPortConnect() },
            { task.getSymbolManager(), task.getSymbolManager() },
            { task.getFlashProgrammerManager(), task.getFlashProgrammerManager() },
            { task.getCollectorServer(), task.getCollectorServer() },
            { task.getTargetConnection(), task.getTargetConnection() },
            { task.getGlobalBreakpoints(), task.getGlobalBreakpoints() },
            { task.getMemoryAccess(), task.getMemoryAccess() },
            { task.getRegisterAccess(), task.getRegisterAccess() },
            { task.getExpressionEvaluator(), task.getExpressionEvaluator() },
            { task.getResetManager(), task.getResetManager() },
            { task.createDspUser(), task.createDspUser() },
            { task.getFullPathName(), task.getFullPathName() } };
        for (Object[] twice : calls)
        {
            assertSame(twice[0], twice[1]);
        }
        // These give a new object on each call. getParent is new each time yet equal, so parents
        // must be compared with equals, not identity.
        assertNotSame(task.getGelMenu(), task.getGelMenu());
        assertNotSame(task.getGelFiles(), task.getGelFiles());
        assertNotSame(task.createDisAsmManager(), task.createDisAsmManager());
        assertNotSame(task.getTargetState(), task.getTargetState());
        assertNotSame(task.getParent(), task.getParent());
        assertEquals(task.getParent(), task.getParent());
    }

    @Test
    public void createsTheDspUserAndBreakpointManagerAsOnePair()
    {
        // A task built directly around the same host, with false as the second argument; its
        // getBreakpointManager returns the concrete BreakpointManager.
        DspTask fresh = new DspTask(cpu, false);
        BreakpointManager manager = fresh.getBreakpointManager();
        IDspUser user = fresh.createDspUser();
        user.targetConnect();
        user.addBreakpoint(user.createDspValue(Type.UDATA32, 0x40), null);
        // A breakpoint set through the user is seen by the manager fetched before the user was
        // made, so both belong to one pair.
        assertTrue(manager.isSet(fresh.getMemoryAccess().createDspValue(Type.UDATA32, 0x40)));
        user.targetDisconnect();
        // the pair's manager knows its task, so a failure names it
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> user.addBreakpoint(user.createDspValue(Type.UDATA32, 0x80), null));
        // The message starts with the task's name and gives the address in lower-case hex.
        assertEquals("CortexM3_0: Cannot set breakpoint 0x80: target is not connected", e.getMessage());
        // Later calls still return the same user and manager.
        assertSame(user, fresh.createDspUser());
        assertSame(manager, fresh.getBreakpointManager());
    }

    @Test
    public void hasNoResetManagerForAThread()
    {
        // Built with true, the task has no reset manager on any call, while one built with false
        // has one.
        DspTask thread = new DspTask(cpu, true);
        assertNull(thread.getResetManager());
        assertNull(thread.getResetManager());
        assertNotNull(new DspTask(cpu, false).getResetManager());
    }
}
