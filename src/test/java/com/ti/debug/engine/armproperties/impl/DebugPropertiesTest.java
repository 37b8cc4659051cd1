/*
 * Exercises the ARM debug properties of a task: which property set the factory picks for a
 * processor, how boolean properties write bits of a target register, how disabled state passes
 * through groups, and that halts are heeded only while someone listens. Each instance connects
 * CortexM3_0 in a field initializer, so every test starts connected. Register values are read
 * straight from the SimRegisters of the task's host object. Events are collected in a blocking
 * queue and read with a timeout, so an event delivered on another thread can still be awaited.
 */
package com.ti.debug.engine.armproperties.impl;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;
import com.ti.debug.properties.IBooleanProperty;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperties;
import com.ti.xpcom.sim.SimRegisters;
import com.ti.xpcom.sim.SimTarget;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;

public class DebugPropertiesTest
{
    private final Application app = new Application();
    /**
     * Field initializers run in textual order, so app already exists when connect uses it.
     */
    private final IDspTask m3 = connect("CortexM3_0");
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
    /**
     * Queues each property id it is told about, for nextHeard to take in order.
     */
    private final IStringEventListener ear = heard::add;

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    /**
     * Searches the first board by name and connects a fresh user on the match; if no task matches,
     * the test fails with the name.
     */
    private IDspTask connect(String name)
    {
        IDspTasks tasks = app.getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++) {
            IDspTask task = tasks.getItem(i);
            if (task.getName().equals(name)) {
                task.createDspUser().targetConnect();
                return task;
            }
        }
        throw new AssertionError(name);
    }

    private static SimRegisters registers(IDspTask task)
    {
        // Unwraps the engine wrapper to its host object; the registers field holds the values that
        // the properties write.
        return ((SimTarget) ((IInternalXPCOMWrapper) task).getWrappedObject()).registers;
    }

    private String nextHeard() throws InterruptedException
    {
        // Yields null if nothing arrives within five seconds, which then fails the assertEquals
        // that compares it.
        return heard.poll(5, TimeUnit.SECONDS);
    }

    // The groups under the root node, each with its number of properties
    private static String groups(IDebugProperties props)
    {
        // Expects exactly one root node. For the M3 the result is "VectorCatch:8": each group id
        // and its child count, joined by spaces.
        IProperties root = props.getRootMenuElements();
        assertEquals(1, root.getCount());
        IProperties groups = root.getItem(0).getChildren();
        String s = "";
        for (int i = 0; i < groups.getCount(); i++)
            s += " " + groups.getItem(i).getId() + ":" + groups.getItem(i).getChildren().getCount();
        return s.trim();
    }

    @Test
    public void armTasksGiveTheDebugPropertiesOfTheirCore() throws Exception
    {
        IDspTask a8 = connect("CortexA8_0");
        IDebugProperties m = m3.getArmDebugProperties();
        IDebugProperties a = a8.getArmDebugProperties();
        // Both getters must give the same object, so values and listeners are shared between them.
        assertSame(m, m3.getArmManager().getDebugProperties());
        assertEquals("VectorCatch:8", groups(m));
        assertEquals("VectorCatch:7 VectorCatchMonitor:5 VectorCatchNonSecure:6", groups(a));

        m.onPropertyValueChanged().addIStringEventListener(ear);
        IBooleanProperty hardFault = (IBooleanProperty) m.getProperty("VC_HARDERR");
        hardFault.setValue(true);
        // Setting VC_HARDERR on the M3 sets bit 10 of DEMCR, so the register reads 1024 with no
        // other bit set.
        assertEquals(1L << 10, registers(m3).get("DEMCR"));
        assertTrue(hardFault.getValue());
        assertEquals("VC_HARDERR", nextHeard());
        ((IBooleanProperty) a.getProperty("VC_NS_FIQ")).setValue(true);
        // On the A8, VC_NS_FIQ maps to bit 31 of DBGVCR.
        assertEquals(1L << 31, registers(a8).get("DBGVCR"));

        // restoreDefault clears the bit written above, and reports VC_HARDERR as changed once
        // more.
        m.restoreDefault();
        assertEquals(0, registers(m3).get("DEMCR"));
        assertFalse(hardFault.getValue());
        assertEquals("VC_HARDERR", nextHeard());

        // The answer is true only for this module name together with a property of this set.
        assertTrue(m.isModuleProperty("armAdvancedFeatures", "VC_HARDERR"));
        assertFalse(m.isModuleProperty("armAdvancedFeatures", "VC_NS_FIQ"));
        assertFalse(m.isModuleProperty("otherFeatures", "VC_HARDERR"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Function<String, Object> answer)
    {
        // Every method of the dynamic proxy answers from its name alone and ignores the arguments.
        // A primitive return type unboxes the answer, so it must be of a matching boxed type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> answer.apply(method.getName()));
    }

    // The factory asks only for the sub family and the revision
    private static IProcessorInfo info(int subFamily, int rev)
    {
        // getTargetRev answers rev and every other method answers subFamily; for example, info(2,
        // 38) gives 38 for the revision and 2 for everything else.
        return proxy(IProcessorInfo.class, method -> method.equals("getTargetRev") ? rev : subFamily);
    }

    private DebugProperties build(int subFamily, int rev)
    {
        // Builds the set apart from the task, so only the factory's choice for these two numbers
        // shapes the tree.
        DebugProperties props = new DebugProperties(m3);
        PropertyFactory.createPropertySet(info(subFamily, rev)).populate(props.addRootNode());
        return props;
    }

    @Test
    public void factoryChoosesBySubFamilyAndRevision()
    {
        // Paired with sets by index: 10 and 14 both give CortexMPropertySet, and 7 and 21 both
        // give CortexA15A7PropertySet.
        int[] subFamilies = { 2, 3, 9, 10, 14, 7, 21, 13, 12 };
        Class<?>[] sets = { ARM9PropertySet.class, ARM11PropertySet.class, CortexA9PropertySet.class,
                CortexMPropertySet.class, CortexMPropertySet.class, CortexA15A7PropertySet.class,
                CortexA15A7PropertySet.class, CortexR4PropertySet.class, CortexA8PropertySet.class };
        for (int i = 0; i < sets.length; i++)
            assertEquals(sets[i], PropertyFactory.createPropertySet(info(subFamilies[i], 0)).getClass());
        // An unknown sub family gives no set, and ArmManager then reports no debug properties
        // instead of failing.
        assertNull(PropertyFactory.createPropertySet(info(99, 0)));
        // This IDspTask proxy answers every call, including the one for processor info, with the
        // info for sub family 99.
        assertNull(new ArmManager(proxy(IDspTask.class, method -> info(99, 0))).getDebugProperties());

        // ARM925 (revision 38): vector catch disabled; ARM1176 (118): Security Extensions
        assertTrue(build(2, 38).getProperty("VC_RESET").getDisableStatus());
        assertFalse(build(2, 118).getProperty("VC_RESET").getDisableStatus());
        // Sub family 3 at revision 118 adds the monitor and non-secure groups, while revision 38
        // leaves only the seven vector catches.
        assertEquals("VectorCatch:7 VectorCatchMonitor:5 VectorCatchNonSecure:6", groups(build(3, 118)));
        assertEquals("VectorCatch:7", groups(build(3, 38)));
        // ARMv6-M catches core reset and hard fault only
        assertEquals("VectorCatch:2", groups(build(14, 0)));
    }

    @Test
    public void disabledContainersAndAddGroup() throws Exception
    {
        // Starts from an empty root, so the groups added below are its only children.
        DebugProperties props = new DebugProperties(m3);
        Node root = props.addRootNode();
        // Two cases stay disabled: a boolean in a disabled group, and one declared disabled inside
        // an enabled group. Neither setValue reaches DEMCR.
        IBooleanProperty inDisabled = root.addGroup("Off", "Off", true).addBoolean("B", "B", "DEMCR", 0);
        IBooleanProperty disabledType = root.addGroup("On", "On", false).addBoolean("T", "T", "DEMCR", 4,
                PropertyContainer.BooleanType.disabled);
        assertTrue(inDisabled.getDisableStatus());
        assertTrue(disabledType.getDisableStatus());
        inDisabled.setValue(true);
        disabledType.setValue(true);
        assertEquals(0, registers(m3).get("DEMCR"));

        Group outer = root.addGroup("Outer", "Outer", true);
        props.onDisableStatusChanged().addIStringEventListener(ear);
        // A disabled child keeps the group disabled. Adding an enabled child enables it and fires
        // onDisableStatusChanged with the group's id.
        outer.addGroup("StillOff", "StillOff", true);
        assertTrue(outer.getDisableStatus());
        outer.addGroup("Enabling", "Enabling", false);
        assertFalse(outer.getDisableStatus());
        assertEquals("Outer", nextHeard());
        // A property added to the group once it is enabled starts out enabled.
        assertFalse(outer.addBoolean("E", "E", "DEMCR", 5).getDisableStatus());
    }

    // Lets the target run and halt, and waits until the properties have handled the halt
    private void haltAndSettle(IDspUser user) throws Exception
    {
        user.run();
        user.halt();
        // The empty task is queued behind any halt handling already submitted, and get() blocks
        // until it has run, rethrowing a failure if it had one.
        DebugProperties.eventReceiverExecutor.submit(() -> { }).get();
    }

    @Test
    public void listeningStartsOnlyWithTheFirstRegistration() throws Exception
    {
        IDebugProperties props = m3.getArmDebugProperties();
        IDspUser user = m3.createDspUser();
        assertFalse(((IBooleanProperty) props.getProperty("VC_HARDERR")).getValue());
        // the target sets the bit itself; nobody listens, so the halt is not heeded
        registers(m3).set("DEMCR", 1L << 10);
        haltAndSettle(user);

        // While ear stays registered, adding and removing a second listener on the other event
        // must not stop the listening.
        props.onPropertyValueChanged().addIStringEventListener(ear);
        IStringEventListener second = id -> { };
        props.onDisableStatusChanged().addIStringEventListener(second);
        props.onDisableStatusChanged().removeIStringEventListener(second);
        haltAndSettle(user);
        // Now the halt is heeded: the register is read again and VC_HARDERR is reported as
        // changed.
        assertEquals("VC_HARDERR", nextHeard());

        // after the last listener leaves, halts are not heeded again
        props.onPropertyValueChanged().removeIStringEventListener(ear);
        // The bit is cleared while no one listens, so the next halt goes unheeded; only the halt
        // after ear is added again reports the change.
        registers(m3).set("DEMCR", 0);
        haltAndSettle(user);
        props.onPropertyValueChanged().addIStringEventListener(ear);
        haltAndSettle(user);
        assertEquals("VC_HARDERR", nextHeard());
    }
}
