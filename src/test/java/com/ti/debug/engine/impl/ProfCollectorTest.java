/*
 * Drives ProfCollector and ProfProperties against a connected CortexM3_0 task and also against
 * proxy host objects that fail every call. Listener lambdas append text to seen so that whole
 * event sequences can be compared in firing order. The proxies record each host method name in
 * hostCalls, which shows whether an argument check stops a call before it reaches the host. Error
 * tests compare exception messages: the host's text when the host supplies one, and fixed fallback
 * text when it cannot.
 */
package com.ti.debug.engine.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IProfCollector.ProfileControlPointType;
import com.ti.debug.engine.IProfCollector.ProfileEvent;
import com.ti.debug.engine.IProfCollectorServer.CollectorServerException;
import com.ti.debug.engine.IProfProperties.ProfPropertiesException;
import com.ti.debug.engine.IProfProperties.PropertyKeyValuePair;
import com.ti.debug.engine.events.data.IProfCollectionEventData;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfCollectorEvents;
import com.ti.xpcom.interfaces.dsIProfCollectorServer;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfPropertiesEvent;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.sim.SimEvent;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfCollectorTest
{
    /**
     * Message expected when a host call fails and no error text can be obtained for it.
     */
    private static final String FALLBACK = "Exception in CollectorServer but unable to extract specific reason";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * seen holds listener output in firing order. hostCalls holds the names of methods invoked on
     * failingHost proxies and is cleared before each checked step.
     */
    private final List<String> seen = new ArrayList<String>();
    private final List<String> hostCalls = new ArrayList<String>();

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /** Opens the collector of CortexM3_0 on a new application, connected if asked. */
    private static ProfCollector collector(boolean connect) throws Exception
    {
        // When asked, the target is connected before openConnection. Tests that expect the
        // not-connected error pass false.
        DspTask task = MemoryAccessTest.task(new Application(), "CortexM3_0");
        if (connect)
        {
            task.createDspUser().targetConnect();
        }
        return (ProfCollector) task.getCollectorServer().openConnection((short) 0);
    }

    private static String changed(IProfCollectionEventData data)
    {
        // getChangedList fills one-element arrays as out parameters. The result is formatted as
        // change type, data class and list, for example "2 memory [access.write,memory]".
        long[] count = new long[1];
        String[][] list = new String[1][];
        data.getChangedList(count, list);
        return data.getChangeType() + " " + data.getDataclass() + " " + Arrays.toString(list[0]);
    }

    private static String names(ProfileEvent[] events)
    {
        List<String> names = new ArrayList<String>();
        for (ProfileEvent e : events)
        {
            names.add(e.getDatatypeName() + ":" + e.getEventName());
        }
        return names.toString();
    }

    private static PropertyKeyValuePair[] pair(String key, String value)
    {
        return new PropertyKeyValuePair[] { new PropertyKeyValuePair(key, value) };
    }

    /** A host object whose every call fails with error 7 and whose error texts cannot be had; calls go to hostCalls. */
    private <T> T failingHost(Class<T> type, Class<?>... more)
    {
        // The proxy implements type followed by every interface in more, so a queryInterface
        // answered with the proxy itself can be cast to any of them.
        List<Class<?>> types = new ArrayList<Class<?>>(Arrays.asList(more));
        types.add(0, type);
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), types.toArray(new Class<?>[0]), (proxy, m, args) -> {
            hostCalls.add(m.getName());
            // No-argument methods pass args as null, hence the empty array. Each int[] out
            // parameter gets 7 in its first slot.
            for (Object a : args == null ? new Object[0] : args)
            {
                if (a instanceof int[])
                {
                    ((int[]) a)[0] = 7;
                }
            }
            Class<?> r = m.getReturnType();
            // int results are 7 and booleans are false. Event getters hand back fresh SimEvent
            // objects so listeners can still be added, and queryInterface returns the proxy. Every
            // other result, strings included, is null.
            return r == int.class ? (Object) 7 : r == boolean.class ? (Object) false : r == dsISimpleEvent.class ? new SimEvent.Simple()
                    : r == dsIObjectEvent.class ? new SimEvent.Obj() : m.getName().equals("queryInterface") ? proxy : null;
        }));
    }

    /**
     * Saves a configuration, overwrites every part of it, and checks that loading restores it. It
     * then runs one profiling session through a halt, a property change and a failing resume.
     */
    @Test
    public void configuresCollectsSavesAndLoadsThroughTheCollectorServer() throws Exception
    {
        ProfCollector collector = collector(true);
        ProfProperties props = (ProfProperties) collector.getProperties();
        collector.onStatusChanging().addIObjectEventListener(d -> seen.add("changing " + d.getOldStatus() + ">" + d.getNewStatus()));
        collector.onStatusChanged().addIObjectEventListener(d -> seen.add("status " + d.getOldStatus() + ">" + d.getNewStatus() + (d.getErrorId() != 0 ? " error" : "")));
        collector.onEventChange().addIObjectEventListener(d -> seen.add("events " + changed(d)));
        collector.onRangeChange().addIObjectEventListener(d -> seen.add("ranges " + changed(d)));
        collector.onControlChange().addISimpleEventListener(() -> seen.add("controls"));
        props.onPropertyChange().addIObjectEventListener(d -> seen.add("property " + d.getParentNode() + "." + d.getChildNode() + " " + d.getEField()));
        ProfileEvent[] events = { new ProfileEvent("cpu", "cycle.Total"), new ProfileEvent("cpu", "stall.data"), new ProfileEvent("memory", "access.read") };

        // The status before profiling is 8.
        assertEquals(8, collector.getCollectorStatus());
        assertTrue(collector.isProfileEventSetValid(events));
        collector.modifyProfileEvents((short) 0, events);
        collector.modifyProfileRanges("cpu", (short) 0, new String[] { "0x100-0x1ff", "main" });
        collector.modifyControlPoints((short) 1, new String[] { "exit" });
        // With type 8, Sample Rate is set on dataclass.cpu to the value that gets saved.
        props.setProperty("dataclass.cpu", (short) 8, pair("Sample Rate", "100"));
        File file = folder.newFile();
        collector.saveProfileConfiguration(file.getPath());
        // Each of these steps changes what was saved, so the assertions below pass only if the
        // load restores events, ranges and options.
        collector.modifyProfileEvents((short) 1, events);
        collector.modifyProfileRanges("cpu", (short) 2, new String[0]);
        collector.modifyControlPoints((short) 0, new String[] { "exit" });
        props.setProperty("dataclass.cpu", (short) 8, pair("Sample Rate", "1"));
        collector.loadProfileConfiguration(file.getPath());
        assertEquals("[cpu:cycle.Total, cpu:stall.data, memory:access.read]", names(collector.getProfileEvents()));
        assertEquals("[0x100-0x1ff, main]", Arrays.toString(collector.getProfileRanges("cpu")));
        // After the load, the control points read back as start and stop.
        assertEquals("[start, stop]", Arrays.toString(collector.getControlPoints()));
        assertEquals("100", props.readProperty("dataclass.cpu", (short) 8)[1].getPropertyValue());
        assertEquals("1", props.readProperty("dataclass.cpu.events.cycle", (short) 8)[0].getPropertyValue());

        // Cleared so that only events from the profiling run are compared.
        seen.clear();
        collector.enableProfiling(true);
        collector.triggerControlPoint(ProfileControlPointType.HALT_POINT);
        // Maximum Events is lowered to 1 while halted. The resume then finds 2 events for 1
        // counter, so the status returns to 13 with an error id and the error stack holds that
        // message.
        props.setProperty("dataclass.cpu", (short) 8, pair("Maximum Events", "1"));
        collector.triggerControlPoint(ProfileControlPointType.RESUME_POINT);
        assertEquals(13, collector.getCollectorStatus());
        assertEquals("[Data class cpu: 2 events configured, 1 counters]", Arrays.toString(collector.getErrorStringStack()));
        try
        {
            // In that error state, triggering the exit point throws instead of changing the
            // status.
            collector.triggerControlPoint(ProfileControlPointType.EXIT_POINT);
            fail();
        }
        catch (CollectorServerException e)
        {
            assertEquals("Unable to trigger Control Point event", e.getMessage());
        }
        // Ending profiling clears the error stack and returns the status to 8.
        collector.endProfiling();
        assertEquals(0, collector.getErrorStringStack().length);
        // Every transition fires the changing event before the changed one. The property change is
        // heard between the halt and the resume, and only the failed resume carries an error id.
        assertEquals(Arrays.asList("changing 8>13", "status 8>13", "changing 13>12", "status 13>12",
                "property dataclass.cpu.Maximum Events 8", "changing 12>13", "status 12>13 error",
                "changing 13>8", "status 13>8"), seen);
    }

    /**
     * Runs actions -2 to 11 through all three modify calls on a collector whose host fails every
     * call.
     */
    @Test
    public void modifyActionsOutsideZeroToNineNeverReachTheHost()
    {
        ProfCollector collector = new ProfCollector(failingHost(dsIProfCollector.class, dsIProfCollectorEvents.class));
        for (int action = -2; action <= 11; action++)
        {
            hostCalls.clear();
            List<String> messages = new ArrayList<String>();
            try
            {
                collector.modifyProfileEvents((short) action, new ProfileEvent[0]);
            }
            catch (CollectorServerException e)
            {
                messages.add(e.getMessage());
            }
            try
            {
                collector.modifyProfileRanges("cpu", (short) action, new String[0]);
            }
            catch (CollectorServerException e)
            {
                messages.add(e.getMessage());
            }
            try
            {
                collector.modifyControlPoints((short) action, new String[0]);
            }
            catch (CollectorServerException e)
            {
                messages.add(e.getMessage());
            }
            // For a valid action, each modify call reaches the host, which fails with 7 and gives
            // no text, so the fallback message appears; the three calls make six host calls in
            // all. An invalid action is rejected with the invalid-action message and makes no host
            // call.
            boolean valid = action >= 0 && action <= 9;
            String expected = valid ? FALLBACK : "Invalid action specified for modify operation";
            assertEquals(Arrays.asList(expected, expected, expected), messages);
            assertEquals(valid, hostCalls.containsAll(Arrays.asList("modifyProfileEvents", "modifyRanges", "modifyControlEvents")));
            assertEquals(valid ? 6 : 0, hostCalls.size());
        }
    }

    /**
     * Events go out packed as "event,datatype". Each modify with action 2 fires one change notice
     * per data class listing that packed pair, and getProfileEvents splits the pairs back.
     */
    @Test
    public void eventsGoOutPackedAsEventCommaDatatypeAndComeBackSplit() throws Exception
    {
        ProfCollector collector = collector(false);
        collector.onEventChange().addIObjectEventListener(d -> seen.add(changed(d)));
        ProfileEvent[] events = { new ProfileEvent("memory", "access.write"), new ProfileEvent("cpu", "CPU.instruction.decoded") };
        collector.modifyProfileEvents((short) 2, events);
        assertEquals(Arrays.asList("2 memory [access.write,memory]", "2 cpu [CPU.instruction.decoded,cpu]"), seen);
        assertEquals("[memory:access.write, cpu:CPU.instruction.decoded]", names(collector.getProfileEvents()));
        // Swapping the datatype and the event name makes the set invalid.
        assertFalse(collector.isProfileEventSetValid(new ProfileEvent[] { new ProfileEvent("access.write", "memory") }));
        // Action 2 with an empty array leaves no events configured.
        collector.modifyProfileEvents((short) 2, new ProfileEvent[0]);
        assertEquals("[]", names(collector.getProfileEvents()));
    }

    /**
     * Tries information types -1 to 12, each with a read and a set, on properties whose host fails
     * every call.
     */
    @Test
    public void onlyKnownInformationTypesReachTheHostProperties()
    {
        ProfProperties props = new ProfProperties(failingHost(dsIProfProperties.class, dsIProfPropertiesEvent.class));
        for (int type = -1; type <= 12; type++)
        {
            hostCalls.clear();
            // Only type 0 and types 8 to 11 are passed on. For these, each host call is followed
            // by a getErrorString call, whose null result gives the fallback text.
            boolean valid = type == 0 || (type >= 8 && type <= 11);
            for (int write = 0; write < 2; write++)
            {
                try
                {
                    if (write == 0)
                    {
                        props.readProperty("dataclass", (short) type);
                    }
                    else
                    {
                        props.setProperty("dataclass", (short) type, pair("a", "b"));
                    }
                    // Reached only if neither the type check nor the failing host threw.
                    fail();
                }
                catch (ProfPropertiesException e)
                {
                    assertEquals(valid ? "Exception during Properties operation but unable to extract specific reason"
                            : "Invalid Property information type request", e.getMessage());
                }
            }
            assertEquals(valid ? Arrays.asList("readProperty", "getErrorString", "setProperty", "getErrorString")
                    : Arrays.asList(), hostCalls);
        }
    }

    /**
     * Collects the leading part of seven error messages. Four come from the unconnected task's
     * collector and its properties, which give host text. Three come from failing proxies, which
     * give the fallback.
     */
    @Test
    public void hostErrorsCarryTheHostMessageOrTheFallbackText() throws Exception
    {
        ProfCollector collector = collector(false);
        ProfCollectorServer server = new ProfCollectorServer(failingHost(dsIProfCollectorServer.class));
        ProfCollector failing = new ProfCollector(failingHost(dsIProfCollector.class, dsIProfCollectorEvents.class));
        List<String> messages = new ArrayList<String>();
        for (int i = 0; i < 7; i++)
        {
            try
            {
                switch (i)
                {
                case 0: collector.enableProfiling(true); break;
                case 1: collector.modifyProfileEvents((short) 0, new ProfileEvent[] { new ProfileEvent("cpu", "nothing") }); break;
                case 2: collector.getProperties().readProperty("dataclass.none", (short) 0); break;
                case 3: collector.loadProfileConfiguration(folder.getRoot() + "/none"); break;
                case 4: server.openConnection((short) 0); break;
                case 5: server.getCollectorServerStatus(); break;
                default: failing.getProperties(); break;
                }
                fail();
            }
            catch (CollectorServerException | ProfPropertiesException e)
            {
                // The regex drops everything from the first ": " onward, so only the part before
                // any appended detail is compared.
                messages.add(e.getMessage().replaceAll(": .*", ""));
            }
        }
        assertEquals(Arrays.asList("Target is not connected", "Unknown profile event nothing,cpu", "No property node dataclass.none",
                "Cannot load " + folder.getRoot() + "/none", FALLBACK, FALLBACK, FALLBACK), messages);
        try
        {
            // A fresh task rejects connection mode 5 with its own message.
            MemoryAccessTest.task(new Application(), "CortexM3_0").getCollectorServer().openConnection((short) 5);
            fail();
        }
        catch (CollectorServerException e)
        {
            assertEquals("Unknown connection mode 5", e.getMessage());
        }
    }
}
