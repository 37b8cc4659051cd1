/*
 * Tests the profile activities built for each task from activity files, and the collector those
 * activities drive. Helpers open a new Application, find the CortexM3_0 task and its provider by
 * name, and pick an activity. They also read the collector's events and cpu options back, so tests
 * can see what enabling or a property change did. Other tests parse a .prof_ini file, match ISAs
 * against proxy processor info, convert collector properties into generic properties, and choose
 * among activity folders through a system property. cleanUp destroys the providers and clears that
 * property after every test.
 */
package com.ti.debug.engine.profileactivities;

import static com.ti.debug.engine.events.data.IControlPointEventData.ControlPointType.*;
import static org.junit.Assert.*;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IProfCollector;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfProperties.PropertyKeyValuePair;
import com.ti.debug.engine.events.data.IActivityEnableCompleteData;
import com.ti.debug.engine.events.data.IActivityEnabledEventData;
import com.ti.debug.engine.events.data.IControlPointEventData.ControlPointType;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.genericproperties.impl.ActivityProperty;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.impl.ProfCollector;
import com.ti.debug.genericproperties.*;
import com.ti.utility.filesystem.DirectoryService;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.After;
import org.junit.Test;

public class ProfileActivitiesTest
{
    /**
     * Set by activity(), then used by collector() and by the tests for connecting, running and
     * halting.
     */
    private IDspTask m3;
    private IDspUser user;

    @After
    public void cleanUp()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
        // winner() sets this property. Clearing it sends later tests back to the default activity
        // folder.
        System.clearProperty(DirectoryService.PROFILE_ACTIVITIES_DIR_PROPERTY);
    }

    static IDspTask task(IApplication app, String name)
    {
        // Searches only the first board's tasks and fails with the missing name.
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++)
            if (tasks.getItem(i).getName().equals(name)) return tasks.getItem(i);
        throw new AssertionError(name);
    }

    static ProfileActivityProvider provider(String cpu) throws Exception
    {
        ActivityProviderServer server = ActivityProviderServer.getActivityProviderServer();
        // Providers are named "SimBoard::" plus the CPU name plus " Provider". The result is null
        // when none is registered, as after destroyActivityProviders.
        for (int i = 0; i < server.getNumActivityProviders(); i++)
            if (server.getActivityProvider(i).getName().equals("SimBoard::" + cpu + " Provider"))
                return (ProfileActivityProvider) server.getActivityProvider(i);
        return null;
    }

    /** Opens the application on the stand-in and returns the named activity of CortexM3_0. */
    private ProfileActivity activity(String name, boolean connect) throws Exception
    {
        // Every call builds a new Application, so each test that calls activity() starts from
        // fresh tasks and providers.
        m3 = task(new Application(), "CortexM3_0");
        user = m3.createDspUser();
        ProfileActivityProvider p = provider("CortexM3_0");
        for (int i = 0; i < p.getActivityCount(); i++)
            if (p.getActivity(i).getName().equals(name))
            {
                // The target is connected only after the activity is found. An unknown name
                // returns null without connecting.
                if (connect) user.targetConnect();
                return (ProfileActivity) p.getActivity(i);
            }
        return null;
    }

    private IProfCollector collector() throws Exception
    {
        // Connection 0 of the task's collector server.
        return ProfileActivityHelper.getProfCollector(m3, (short) 0);
    }

    private Set<String> events() throws Exception
    {
        // Events are packed as "event,datatype" in a TreeSet, so comparisons ignore order and
        // duplicates.
        Set<String> packed = new TreeSet<>();
        for (IProfCollector.ProfileEvent e : ((ProfCollector) collector()).getProfileEvents())
            packed.add(e.getEventName() + "," + e.getDatatypeName());
        return packed;
    }

    private String option(String name) throws Exception
    {
        // Type 8 lists the options of the cpu data class. The result is null when the name is
        // absent.
        for (PropertyKeyValuePair p : collector().getProperties().readProperty("dataclass.cpu", (short) 8))
            if (p.getPropertyKeyName().equals(name)) return p.getPropertyValue();
        return null;
    }

    static IProperty find(IProperties props, String path) throws Exception
    {
        IProperty found = null;
        // Each dot-separated part is looked up one level deeper: "Events.cycle.Total" finds
        // Events, then cycle under it, then Total. On duplicate names the last one wins, and a
        // missing part gives null. A name that itself contains a dot cannot be found this way.
        for (String part : path.split("[.]"))
        {
            found = null;
            for (int i = 0; i < props.getCount(); i++)
                if (props.getItem(i).getName().equals(part)) found = props.getItem(i);
            if (found == null) return null;
            props = found.getSubProperties();
        }
        return found;
    }

    private static File dir() throws Exception
    {
        // The activities folder on the test class path. winner() also uses its no_total subfolder.
        return new File(ProfileActivitiesTest.class.getResource("/activities").toURI());
    }

    @Test
    public void buildsTheActivitiesOfEachTaskFromTheShippedFiles() throws Exception
    {
        assertNotNull(activity("Function Profile", false));
        ProfileActivityProvider p = provider("CortexM3_0");
        // Provider order is not fixed, so the first and last names are compared as a set.
        // CortexA8_0 gets no activities.
        assertEquals(Set.of("Function Profile", "Instruction Count"),
            Set.of(p.getActivity(0).getName(), p.getActivity(p.getActivityCount() - 1).getName()));
        assertEquals(0, provider("CortexA8_0").getActivityCount());
    }

    @Test
    public void enablingAppliesTheActivityToTheCollectorAndDisablingUndoesIt() throws Exception
    {
        ProfileActivity fp = activity("Function Profile", false);
        ProfileActivityProvider p = provider("CortexM3_0");
        ProfileActivity ic = (ProfileActivity) p.getActivity(p.getActivity(0) == fp ? 1 : 0);
        List<String> reasons = new ArrayList<>(), fired = new ArrayList<>();
        // This listener removes itself on its first event. The other listener still hears all
        // three events, so removing a listener during dispatch drops no other listener.
        fp.onActivityEnableComplete().addIObjectEventListener(new IObjectEventListener<IActivityEnableCompleteData>() {
            public void onEvent(IActivityEnableCompleteData d) { fp.onActivityEnableComplete().removeIObjectEventListener(this); }
        });
        fp.onActivityEnableComplete().addIObjectEventListener(d -> reasons.add(d.getEnabled() + " " + d.getReason()));
        IObjectEventListener<IActivityEnabledEventData> l = d -> fired.add(d.activityName() + " " + d.activityEnabled());
        ActivityProviderServer.getActivityProviderServer().onActivityEnabled().addIObjectEventListener(l);
        // The first enable fails because the target is disconnected. The second, after connecting,
        // succeeds.
        fp.enable(true);
        user.targetConnect();
        fp.enable(true);
        assertTrue(fp.isEnabled());
        // While enabled, the collector status is 8|4|1 and only the activity's two cycle events
        // are configured.
        assertEquals(8 | 4 | 1, collector().getCollectorStatus());
        assertEquals(new TreeSet<>(Arrays.asList("cycle.CPU,cpu", "cycle.Total,cpu")), events());
        // The other activity cannot be enabled while this one is. Once this one is disabled,
        // canEnable reports true for it.
        ic.enable(true);
        assertFalse(ic.isEnabled());
        fp.enable(false);
        ActivityProviderServer.getActivityProviderServer().onActivityEnabled().removeIObjectEventListener(l);
        assertEquals(8, collector().getCollectorStatus());
        assertTrue(events().isEmpty() && ic.canEnable());
        // Failed and successful enables both report a reason, but the server's enabled event fires
        // only for actual changes of state.
        assertEquals(Arrays.asList("false Unable to enable status while disconnected from target ",
            "true Activity successfully configured", "false Activity successfully disabled"), reasons);
        assertEquals(Arrays.asList("Function Profile true", "Function Profile false"), fired);
    }

    @Test
    public void anEnabledActivityDisablesItselfOnACollectorErrorNamingItsClass() throws Exception
    {
        // Repeats the failing resume from the collector test: halt, lower Maximum Events to 1,
        // then resume.
        ProfileActivity fp = activity("Function Profile", true);
        fp.enable(true);
        collector().triggerControlPoint(IProfCollector.ProfileControlPointType.HALT_POINT);
        collector().getProperties().setProperty("dataclass.cpu", (short) 8,
            new PropertyKeyValuePair[] { new PropertyKeyValuePair("Maximum Events", "1") });
        List<String> reasons = new ArrayList<>();
        fp.onActivityEnableComplete().addIObjectEventListener(d -> reasons.add(d.getReason()));
        collector().triggerControlPoint(IProfCollector.ProfileControlPointType.RESUME_POINT);
        // The activity disables itself, reports an error reason, and leaves the collector at 8.
        assertFalse(fp.isEnabled());
        assertTrue(reasons.get(0).startsWith("Error configuring Activity on target"));
        assertEquals(8, collector().getCollectorStatus());
    }

    @Test
    public void propertiesShowTheCollectorTreeAndApplyChangesWhileNotCollecting() throws Exception
    {
        ProfileActivity fp = activity("Function Profile", true);
        IProperties root = fp.getProperties();
        // Events comes first and Collection Options second. The required cycle events are set,
        // disabled and not editable.
        assertEquals("Events", root.getItem(0).getName());
        assertEquals("Collection Options", root.getItem(1).getName());
        for (String required : new String[] { "Events.cycle.Total", "Events.cycle.CPU" })
        {
            IBooleanProperty event = (IBooleanProperty) find(root, required);
            assertTrue(event.getValue() && event.disabled() && !event.editable());
        }
        ((IBooleanProperty) find(root, "Events.stall.fetch")).setValue(true);
        ((IIntegerProperty) find(root, "Collection Options.Sample Rate")).setValue(100);
        // Applied while not collecting, so the collector's Sample Rate becomes 100 and stall.fetch
        // is added.
        fp.setProperties(root);
        assertEquals("100", option("Sample Rate"));
        root = fp.getProperties();
        assertTrue(((IBooleanProperty) find(root, "Events.stall.fetch")).getValue());
        ((IBooleanProperty) find(root, "Events.stall.data")).setValue(true);
        ((IIntegerProperty) find(root, "Collection Options.Sample Rate")).setValue(1);
        fp.enable(true);
        // Applied while collecting, so neither the Sample Rate of 1 nor stall.data reaches the
        // collector.
        fp.setProperties(root);
        assertEquals("100", option("Sample Rate"));
        assertEquals(new TreeSet<>(Arrays.asList("cycle.CPU,cpu", "cycle.Total,cpu", "stall.fetch,cpu")), events());
    }

    @Test
    public void controlPointHitsTriggerTheCollectorsControlEvents() throws Exception
    {
        // Each run and halt reaches the registered client as a resume or halt control point. It
        // moves the collector between 8|4|1 while running and 8|4 while halted.
        activity("Function Profile", true).enable(true);
        List<ControlPointType> hits = new ArrayList<>();
        provider("CortexM3_0").registerControlPointClient(d -> hits.add(d.getControlPointType()));
        user.run();
        user.halt();
        assertEquals(8 | 4, collector().getCollectorStatus());
        user.run();
        assertEquals(8 | 4 | 1, collector().getCollectorStatus());
        user.halt();
        // Loading a program while halted makes the next run report a resume followed by an exit,
        // after which the collector is back at 8.
        user.getSymbolManager().requestProgramLoad("app.out", null);
        user.run();
        assertEquals(8, collector().getCollectorStatus());
        assertEquals(Arrays.asList(CONTROL_POINT_TYPE_RESUME, CONTROL_POINT_TYPE_HALT, CONTROL_POINT_TYPE_RESUME,
            CONTROL_POINT_TYPE_HALT, CONTROL_POINT_TYPE_RESUME, CONTROL_POINT_TYPE_EXIT), hits);
    }

    @Test
    public void destroyDetachesEveryProviderAndActivity() throws Exception
    {
        ProfileActivity fp = activity("Function Profile", true);
        ProfileActivityProvider p = provider("CortexM3_0");
        // Destroying also empties the provider and activity still held here, not just the server's
        // list.
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
        assertNull(provider("CortexM3_0"));
        assertNull(provider("CortexA8_0"));
        assertEquals(0, p.getActivityCount());
        assertEquals(0, fp.getProperties().getCount());
    }

    @Test
    public void parsesSectionsAndAttributeSpecifiers() throws Exception
    {
        ActivityOptionSet o = new ActivityOptionSet(new File(dir(), "parse.prof_ini"));
        assertEquals("Parsed", o.getName());
        // Continued description lines are joined with the platform line separator and keep their
        // leading space.
        assertEquals("Line one" + System.lineSeparator() + " Line two", o.getDescription());
        assertEquals(Arrays.asList("TMS320C55x"), o.getISAs());
        assertEquals("cpu", o.getEventClass());
        assertEquals(Arrays.asList("dataclass.cpu.events.cycle.Total", "dataclass.cpu.events.stall.data"), o.getEvents());
        // For this file the required events equal the listed events.
        assertEquals(o.getEvents(), o.getRequiredEvents());
        assertTrue(o.isHardwareSpecific() && o.isSimulationSpecific() && o.supportsPartialEvents());
        List<ActivityOptionSet.PropertyInfo> p = o.getProperties();
        assertEquals(4, p.size());
        assertEquals("dataclass.cpu.Trace=1 true", p.get(0).getName() + "=" + p.get(0).getValue() + " " + p.get(0).canModifyValue());
        // The second property cannot be modified, so this setValue leaves its value at "bus".
        p.get(1).setValue("core");
        assertEquals("bus false", p.get(1).getValue() + " " + p.get(1).canModifyValue());
        assertEquals("dataclass.cpu.Trace", p.get(2).getDependent());
        // The third property depends on Trace, and the fourth has no value.
        assertFalse(p.get(3).hasValue());
        assertEquals("Parsed", o.getMetaData().get(0).getValue());
        // A missing file gives an empty option set rather than an exception.
        assertTrue(new ActivityOptionSet(new File(dir(), "missing.prof_ini")).isEmpty());
    }

    private static boolean supports(int family, int sub, int type, boolean hw, boolean sim, String... isas)
    {
        // No file is read; the ISAs and the two flags are set directly.
        ActivityOptionSet o = new ActivityOptionSet(null);
        for (String isa : isas) o.addISA(isa);
        o.hardwareSpecific = hw;
        o.simulationSpecific = sim;
        Map<String, Object> info = Map.of("getTargetFamilyID", family, "getTargetSubFamilyID", sub, "getTargetType", type);
        // The processor info answers the three getters from the map, and other methods give null.
        // Every IDspTask method returns that info object.
        Object pi = Proxy.newProxyInstance(IDspTask.class.getClassLoader(), new Class<?>[] { IProcessorInfo.class }, (x, m, a) -> info.get(m.getName()));
        return o.supportsISA((IDspTask) Proxy.newProxyInstance(IDspTask.class.getClassLoader(),
            new Class<?>[] { IDspTask.class }, (x, m, a) -> pi));
    }

    @Test
    public void isaMatchingByFamilyPrefixAndTargetType()
    {
        // Family 320 with sub-family 0x55 matches TMS320C55x but not TMS320R55. Family 470 with
        // sub-family 10 matches the two-name list but not TMS470R. A "*" or an empty list matches
        // any family. The flags check the target type: hardware-specific sets fail on type 1, and
        // simulation-specific ones need type 1.
        assertTrue(supports(320, 0x55, 0, false, false, "TMS320C55x"));
        assertFalse(supports(320, 0x55, 0, false, false, "TMS320R55"));
        assertTrue(supports(470, 10, 0, false, false, "TMS470Rc", "TMS470Ra"));
        assertFalse(supports(470, 10, 0, false, false, "TMS470R"));
        assertTrue(supports(470, 12, 0, false, false, "*"));
        assertTrue(supports(470, 12, 0, false, false));
        assertFalse(supports(470, 10, 1, true, false, "*"));
        assertFalse(supports(470, 10, 0, false, true, "*"));
        assertTrue(supports(470, 10, 1, false, true, "*"));
    }

    private String winner(File folder) throws Exception
    {
        // The Application built next reads its activities from this folder, and exactly one
        // activity must result. cleanUp runs before returning so the next call starts fresh.
        System.setProperty(DirectoryService.PROFILE_ACTIVITIES_DIR_PROPERTY, folder.getPath());
        new Application();
        ProfileActivityProvider p = provider("CortexM3_0");
        assertEquals(1, p.getActivityCount());
        String name = p.getActivity(0).getName();
        cleanUp();
        return name;
    }

    @Test
    public void functionProfilePrefersCycleTotalThenCycleCpu() throws Exception
    {
        // The default folder yields "FP Total", and the no_total folder yields "FP CPU".
        assertEquals("FP Total", winner(dir()));
        assertEquals("FP CPU", winner(new File(dir(), "no_total")));
    }

    @Test
    public void collectorPropertiesConvertByValidValueString() throws Exception
    {
        // The valid-value string picks the type: "b:" boolean, "i:" integer, "s:" string. "[1-64]"
        // gives a range and "[a|b]" gives a value list, which comes back sorted, so 100|1|10
        // becomes 1, 10, 100.
        ActivityProperty parent = new ActivityProperty("Collection Options", "", null, false, false);
        assertTrue(((IBooleanProperty) convert(parent, false, "1", "b:", false)).getValue());
        IIntegerProperty plain = (IIntegerProperty) convert(parent, false, "32", "i:", false);
        assertTrue(plain.getValue() == 32 && plain.getAllowedRange() == null && plain.getAllowedValues() == null);
        IIntegerProperty range = (IIntegerProperty) convert(parent, false, "8", "i:[1-64]", false);
        assertEquals(64, range.getAllowedRange().getMaximumValue());
        assertFalse(range.getAllowedRange().contains(0));
        IIntegerProperty set = (IIntegerProperty) convert(parent, false, "10", "i:[100|1|10]", false);
        assertArrayEquals(new long[] { 1, 10, 100 }, set.getAllowedValues());
        assertEquals(10, set.getValue());
        IStringProperty free = (IStringProperty) convert(parent, false, "cpu", "s:", false);
        assertTrue(free.getValue().equals("cpu") && free.getAllowedValues() == null);
        IStringProperty choice = (IStringProperty) convert(parent, false, "core", "s:[core|bus]", false);
        assertArrayEquals(new String[] { "bus", "core" }, choice.getAllowedValues());
        assertEquals("core", choice.getValue());
        // While collecting, the property is disabled, not editable, and says so in its
        // description. A read-only property stays enabled but is not editable.
        IProperty collecting = convert(parent, true, "1", "b:", false);
        assertTrue(collecting.disabled() && !collecting.editable() && collecting.getDescription().contains("cannot be modified"));
        IProperty readOnly = convert(parent, false, "1", "b:", true);
        assertTrue(!readOnly.disabled() && !readOnly.editable());
    }

    private static IProperty convert(ActivityProperty parent, boolean collecting, String value, String valid, boolean readOnly)
    {
        // Builds property X of dataclass.cpu with description d and the given value, valid string
        // and read-only flag.
        return CollectorPropertyConverter.collectorPropToActivityProp(collecting,
            new ProfileCollectorProperty("X", "dataclass.cpu", "d", value, valid, readOnly), parent);
    }

    @Test
    public void dependentOptionsAreHiddenWhileTheirMasterIsZero() throws Exception
    {
        ProfileActivity fp = activity("Function Profile", true);
        IProperties root = fp.getProperties();
        // Trace Depth is hidden while Trace is 0, and it appears once Trace is set and applied.
        assertNull(find(root, "Collection Options.Trace Depth"));
        ((IBooleanProperty) find(root, "Collection Options.Trace")).setValue(true);
        fp.setProperties(root);
        assertNotNull(find(fp.getProperties(), "Collection Options.Trace Depth"));
    }

    @Test
    public void unselectedEventsLockOnceMaximumEventsAreSelected() throws Exception
    {
        // With Maximum Events at 2 and the two required events already selected, unselected events
        // become non-editable and their description mentions the maximum number of events.
        ProfileActivity fp = activity("Function Profile", true);
        IProperties root = fp.getProperties();
        assertTrue(find(root, "Events.stall.fetch").editable());
        ((IIntegerProperty) find(root, "Collection Options.Maximum Events")).setValue(2);
        fp.setProperties(root);
        IProperty fetch = find(fp.getProperties(), "Events.stall.fetch");
        assertFalse(fetch.editable());
        assertTrue(fetch.getDescription().contains("maximum number of events"));
    }

    @Test
    public void eventPathsSplitIntoDataClassAndEventName() throws Exception
    {
        // Each path is split after "dataclass.<class>.events.": the class becomes the datatype and
        // the rest, dots kept, becomes the event name.
        IProfCollector.ProfileEvent[] e = activity("Function Profile", false).activityProperties.generateProfileEventsFromStrings(
            new Vector<>(Arrays.asList("dataclass.cpu.events.cycle.Total", "dataclass.memory.events.access.read")));
        assertEquals("cpu cycle.Total memory access.read", e[0].getDatatypeName() + " " + e[0].getEventName() + " "
            + e[1].getDatatypeName() + " " + e[1].getEventName());
    }

    /** A stand-in whose collector can be neither opened nor asked for its properties. */
    private static Object noCollector(Class<?> type)
    {
        // Methods returning an interface give another such proxy, so any chain of getters ends at
        // a collector that throws. Other results are false, 0, "X" or null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (x, m, a) -> {
            if (m.getName().equals("openConnection") || m.getName().equals("getProperties"))
                throw new IProfCollectorServer.CollectorServerException("no collector");
            Class<?> r = m.getReturnType();
            return r.isInterface() ? noCollector(r) : r == boolean.class ? false : r == int.class ? 0 : r == String.class ? "X" : null;
        });
    }

    @Test
    public void aCollectorThatCannotBeHadFailsItsCallersCleanly() throws Exception
    {
        ProfileActivityProvider p = new ProfileActivityProvider((IDspTask) noCollector(IDspTask.class));
        try
        {
            // The CollectorServerException from the collector propagates out of enableCollector.
            p.enableCollector();
            fail();
        }
        catch (IProfCollectorServer.CollectorServerException expected)
        {
        }
        // Detaching still completes with no collector.
        p.detachFromDebugger();
        ProfileActivityPropertySet set = new ProfileActivityPropertySet((IProfCollector) noCollector(IProfCollector.class), "cpu", new Vector<>());
        set.initialize(new Vector<>(), new Vector<>());
        // initialize still marks the set initialized when the collector's properties cannot be
        // had.
        assertTrue(set.initialized());
    }
}
