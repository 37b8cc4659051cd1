/*
 * Tests the ProfileSetup and ProfileActivity scripting objects on CortexM3_0. The first test
 * covers the printed activity table, lookup by name, toggling an activity's status, and listing
 * and reading its properties. The second sets property values and then reads them back from the
 * profile collector itself, not through the wrappers. printed() captures whatever a Call writes to
 * stdout. Lookup and value errors are expected as ScriptingException with ID 4013.
 */
package com.ti.debug.engine.scripting;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.impl.Application;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IProfProperties.PropertyKeyValuePair;
import com.ti.debug.engine.profileactivities.ProfileActivityHelper;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class ProfileSetupTest
{
    /**
     * Unlike Runnable, run may throw checked exceptions, so throwing method references and lambdas
     * can be passed to printed and held in arrays.
     */
    interface Call
    {
        void run() throws Exception;
    }

    @After
    public void cleanUp()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /**
     * The finally block restores the original stdout even when the call throws. The captured bytes
     * are decoded with the default charset.
     */
    private static String printed(Call call) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            call.run();
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /**
     * Unlike the helpers in the sibling tests, this one does not connect the task.
     */
    private static DebugSession session(Application app, String cpu)
    {
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++)
            if (tasks.getItem(i).getName().equals(cpu)) return new DebugSession(app, tasks.getItem(i));
        throw new AssertionError(cpu);
    }

    @Test
    public void scriptsListReadAndSwitchTheSessionsActivities() throws Exception
    {
        Application app = new Application();
        DebugSession session = session(app, "CortexM3_0");
        session.getDspUser().targetConnect();
        ProfileSetup setup = session.getProfileSetup();
        // The pattern accepts either row order, so the test does not rely on the order of the
        // listing. (?s) lets .* span line breaks, and both activities must start disabled.
        assertTrue(printed(setup::printActivityList).matches("(?s).*\\| Function Profile +false .*\\| Instruction Count +false .*"
            + "|(?s).*\\| Instruction Count +false .*\\| Function Profile +false .*"));
        // An unknown activity name returns null rather than throwing. An activity that exists on
        // CortexM3_0 is also null on a CortexA8_0 session, which is never connected here.
        assertNull(setup.getActivity("Cache Profile"));
        assertNull(session(app, "CortexA8_0").getProfileSetup().getActivity("Function Profile"));

        ProfileActivity fp = setup.getActivity("Function Profile");
        assertEquals("Function Profile", fp.getName());
        assertEquals("Counts the CPU cycles spent in each function.", fp.getDescription());
        assertFalse(fp.getStatus());
        fp.setStatus(true);
        assertTrue(fp.getStatus());
        assertTrue(printed(setup::printActivityList).matches("(?s).*\\| Function Profile +true .*"));
        fp.setStatus(false);

        String listed = printed(fp::listProperties);
        // The patterns pin the row cells for four properties. Sample Rate offers the choices 1,
        // 10, 100, and Maximum Events offers the range [1,4].
        assertTrue(listed.matches("(?s).*\\| Events\\.cycle\\.Total +true +true +false .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Sample Rate +10 +1, 10, 100 +false +true .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Maximum Events +4 +\\[1,4\\] +false +true .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Clock +core +bus, core +false +false .*"));

        // A boolean property reads back as Boolean and a numeric one as Long, so 10L is needed; an
        // Integer 10 would not be equal.
        assertEquals(true, fp.getProperty("Events.cycle.Total").getValue());
        assertEquals(10L, fp.getProperty("Collection Options.Sample Rate").getValue());
        try
        {
            // The unknown path fails with 4013, whether at lookup or at read.
            fp.getProperty("Events.cycle.Idle").getValue();
            fail();
        }
        catch (ScriptingException e)
        {
            assertEquals(4013, e.getErrorID());
        }
    }

    @Test
    public void scriptsChangePropertiesAtTheCollector() throws Exception
    {
        DebugSession session = session(new Application(), "CortexM3_0");
        session.getDspUser().targetConnect();
        ProfileSetup setup = session.getProfileSetup();
        ProfileActivity fp = setup.getActivity("Function Profile");
        // An int argument is accepted and reads back as the Long 100.
        fp.getProperty("Collection Options.Sample Rate").setValue(100);
        fp.getProperty("Collection Options.Trace").setValue(true);
        setup.getActivity("Instruction Count").getProperty("Collection Options.Label").setValue("run");
        assertEquals(100L, fp.getProperty("Collection Options.Sample Rate").getValue());

        // a value the property refuses, a value of another kind, and a path naming no property
        for (Call refused : new Call[] { () -> fp.getProperty("Collection Options.Sample Rate").setValue(50),
            () -> fp.getProperty("Collection Options.Trace").setValue("0"),
            () -> fp.getProperty("Events.cycle.Idle").setValue(true) })
        {
            // fail() throws AssertionError, which the catch below does not take, so a call that
            // does not throw fails the test. Any exception other than ScriptingException also
            // propagates.
            try
            {
                refused.run();
                fail();
            }
            catch (ScriptingException e)
            {
                assertEquals(4013, e.getErrorID());
            }
        }
        Map<String, String> options = new HashMap<>();
        // Reads collector 0's stored properties directly and maps them by key name; with duplicate
        // keys, the last one wins.
        for (PropertyKeyValuePair p : ProfileActivityHelper.getProfCollector(session.getDspTask(), (short) 0)
            .getProperties().readProperty("dataclass.cpu", (short) 8))
            options.put(p.getPropertyKeyName(), p.getPropertyValue());
        // Label was set through Instruction Count yet appears in the same read as Function
        // Profile's options. The boolean Trace is stored as the string 1.
        assertEquals("100 1 run", options.get("Sample Rate") + " " + options.get("Trace") + " " + options.get("Label"));
    }
}
