/*
 * Tests the scripting Flash object of a DebugSession against simulated targets. The CortexM3_0
 * task supports flash and CortexA8_0 does not. The helpers find a task by name on board 0, connect
 * it, and reach through its wrapper into the SimTarget. Each test can then check both what the
 * scripting call returned and the exact list of operations the SimFlashProgrammer recorded. Every
 * expected failure is a ScriptingException with error ID 4020 and an exact message.
 */
package com.ti.debug.engine.scripting;

import static org.junit.Assert.*;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.sim.SimFlashProgrammer;
import com.ti.xpcom.sim.SimTarget;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class FlashTest
{
    /**
     * Message every refused flash call on the unsupported task must carry, even though that task
     * is connected.
     */
    private static final String REFUSED = "Target is not connected or does not support current Flash operation.";

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own Application,
     * boards and tasks.
     */
    private final Application app = new Application();

    /**
     * Clears the providers the profile activity factory created during the test, before the next
     * test runs.
     */
    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /**
     * Only board 0 is searched and names must match exactly. The matching task is connected before
     * it is returned, and an unknown name fails the test with that name as the message.
     */
    private DebugSession connect(String taskName) throws ScriptingException
    {
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++) {
            IDspTask task = tasks.getItem(i);
            if (task.getName().equals(taskName)) {
                DebugSession session = new DebugSession(app, task);
                session.getDspUser().targetConnect();
                return session;
            }
        }
        throw new AssertionError(taskName);
    }

    private static SimFlashProgrammer programmer(DebugSession session)
    {
        // The casts assume the task is an IInternalXPCOMWrapper around a SimTarget; any other task
        // throws ClassCastException here.
        return ((SimTarget) ((IInternalXPCOMWrapper) session.getDspTask()).getWrappedObject()).flash;
    }

    private static void assertFails(String message, ThrowingRunnable call)
    {
        ScriptingException e = assertThrows(ScriptingException.class, call);
        assertEquals(4020, e.getErrorID());
        assertEquals(message, e.getMessage());
    }

    @Test
    public void programsFlashThroughSession() throws Exception
    {
        DebugSession session = connect("CortexM3_0");
        Flash flash = session.getFlash();
        SimFlashProgrammer sim = programmer(session);
        assertTrue(flash.isFlashSupported());
        // The second connect opens a separate session on the other task; support is decided per
        // task, not per Application.
        assertFalse(connect("CortexA8_0").getFlash().isFlashSupported());

        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each print reach the buffer at once, and the finally block restores
        // stdout even if a flash call throws.
        System.setOut(new PrintStream(out, true));
        int before;
        try {
            flash.listSupportedOperations();
            before = flash.getFlashChecksum();
            flash.erase();
            flash.programPassword();
            flash.lock();
            flash.unlock();
            flash.depletionRecovery();
            flash.startFrequencyTest();
            flash.endFrequencyTest();
            flash.performOperation("NCO_ClearState");
            flash.calculateChecksum();
        } finally {
            System.setOut(stdout);
        }
        int erased = flash.getFlashChecksum();
        int otp = flash.getOTPChecksum();
        assertNotEquals(before, erased);
        // After erase the checksum is 0xFF times the length of the simulated array; for example,
        // 1024 elements give 0xFF * 1024 = 261120.
        assertEquals(0xFF * sim.flash.length, erased);
        // The list has one CalculateChecksum before Erase and three after NCO_ClearState, while
        // listSupportedOperations adds no entry of its own. startFrequencyTest is recorded as
        // FrequencyTest.
        assertEquals(List.of("CalculateChecksum", "Erase", "ProgramPassword", "Lock", "Unlock", "DepletionRecovery",
                "FrequencyTest", "EndFrequencyTest", "NCO_ClearState", "CalculateChecksum", "CalculateChecksum",
                "CalculateChecksum"), sim.operations);
        // Only listSupportedOperations and calculateChecksum print anything. Checksums appear as
        // lowercase hex without leading zeros, as Integer.toHexString gives them.
        assertEquals("Supported Opcodes:\n" + sim.listSupportedOperation() + "\nFlash Checksum: "
                + Integer.toHexString(erased) + "\nOTP Checksum: " + Integer.toHexString(otp) + "\n", out.toString());

        // Each call flips the simulator's multiLoad flag, so start and end must be paired.
        flash.multiloadStart();
        assertTrue(sim.multiLoad);
        flash.multiloadEnd();
        assertFalse(sim.multiLoad);
    }

    @Test
    public void refusesUnsupportedTargetExceptNcoOperations() throws Exception
    {
        DebugSession session = connect("CortexA8_0");
        Flash flash = session.getFlash();
        // Every operation is refused here, including performOperation with an ordinary name.
        for (ThrowingRunnable call : new ThrowingRunnable[] { flash::listSupportedOperations, flash::erase,
                flash::programPassword, flash::lock, flash::unlock, flash::depletionRecovery,
                flash::startFrequencyTest, flash::endFrequencyTest, flash::calculateChecksum,
                flash::getFlashChecksum, flash::getOTPChecksum, flash::multiloadStart, flash::multiloadEnd,
                () -> flash.performOperation("Erase") }) {
            assertFails(REFUSED, call);
        }
        // None of the refused calls reached the programmer.
        assertTrue(programmer(session).operations.isEmpty());

        // An NCO_ operation passes on the same unsupported task and is the only entry recorded.
        flash.performOperation("NCO_ClearState");
        assertEquals(List.of("NCO_ClearState"), programmer(session).operations);
    }

    @Test
    public void reportsTheProgrammersErrorForAnOperation() throws Exception
    {
        Flash flash = connect("CortexM3_0").getFlash();
        // The programmer's own error text follows the operation name, which is quoted.
        assertFails("Error executing Flash operation \"Bogus\": Unknown operation Bogus",
                () -> flash.performOperation("Bogus"));
        // The lock stays set in the simulator, so a later erase fails.
        flash.lock();
        assertFails("Error executing Flash operation \"Erase\": Flash is locked", flash::erase);
    }

    @Test
    public void getDataReportsErrorsToTheErrorListenerOnly() throws Exception
    {
        IFlashProgrammerManager manager = connect("CortexM3_0").getDspTask().getFlashProgrammerManager();
        List<Long> data = new ArrayList<Long>();
        List<String> errors = new ArrayList<String>();
        // No checksum has been calculated on this fresh session, so even a known key only produces
        // an error. Neither key calls the data listener.
        manager.getData("FLASHCHECKSUM", data::add, errors::add);
        manager.getData("BOGUS", data::add, errors::add);
        assertEquals(List.of("No checksum calculated yet", "Unknown data key BOGUS"), errors);
        assertTrue(data.isEmpty());
    }
}
