package com.ti.debug.engine.scripting;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.debug.genericproperties.IBooleanProperty;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;

public class ProfileSetupTest
{
    interface Call
    {
        void run() throws Exception;
    }

    @After
    public void cleanUp()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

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
        assertTrue(printed(setup::printActivityList).matches("(?s).*\\| Function Profile +false .*\\| Instruction Count +false .*"
            + "|(?s).*\\| Instruction Count +false .*\\| Function Profile +false .*"));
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
        assertTrue(listed.matches("(?s).*\\| Events\\.cycle\\.Total +true +true +false .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Sample Rate +10 +1, 10, 100 +false +true .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Maximum Events +4 +\\[1,4\\] +false +true .*"));
        assertTrue(listed.matches("(?s).*\\| Collection Options\\.Clock +core +bus, core +false +false .*"));

        assertTrue(((IBooleanProperty) fp.getProperty("Events.cycle.Total").property).getValue());
        assertNull(fp.getProperty("Events.cycle.Idle").property);
    }
}
