/*
 * Checks that a PxyDspUser subclass passes calls through to the IDspUser it wraps. The proxy must
 * return the delegate's own event objects, so listeners added through it hear events caused by
 * calling the delegate directly. Each instance builds a fresh Application and takes the first task
 * of its first board. tearDown destroys the providers held by the activity provider factory so the
 * next test starts clean.
 */
package com.ti.ccstudio.debug.engine.proxies;

import static org.junit.Assert.*;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IDspValue.Type;
import com.ti.debug.engine.impl.Application;
import com.ti.debug.engine.profileactivities.ProfileActivityProviderFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class PxyDspUserTest
{
    /** A caller's proxy: adds nothing. */
    static class CallerUser extends PxyDspUser
    {
        /**
         * Only hands the user to PxyDspUser, so every result checked below comes from the base
         * class.
         */
        CallerUser(IDspUser user)
        {
            super(user);
        }
    }

    private final IDspTask task = new Application().getDspBoards().getItem(0).getDspTasks().getItem(0);
    private final IDspUser user = task.createDspUser();
    private final IDspUser proxy = new CallerUser(user);

    @After
    public void tearDown()
    {
        ProfileActivityProviderFactory.getFactory().destroyActivityProviders();
    }

    @Test
    public void forwardsCallsAndReturnsTheDelegatesResults()
    {
        assertEquals("CortexM3_0", proxy.getParentTask().getName());
        // resolve() hands back the wrapped user itself, the same instance.
        assertSame(user, ((CallerUser) proxy).resolve());
        // assertSame rather than assertEquals: the proxy must return the delegate's very event
        // object, or listeners added through the proxy would not hear the delegate's events.
        assertSame(user.onHalt(), proxy.onHalt());
        assertSame(user.onGlobalBreakpointsChanged(), proxy.onGlobalBreakpointsChanged());
        assertSame(user.onRefreshWithReason(), proxy.onRefreshWithReason());
        proxy.targetConnect();
        // The connect made through the proxy is read back from the delegate, which shows the call
        // reached it.
        assertEquals(1, user.connectionStatus());
        IDspValue at = proxy.createDspValue(Type.UDATA32, 0x10);
        proxy.addBreakpoint(at, null);
        assertTrue(user.breakPointSet(at));
        assertTrue(proxy.breakPointSet(at));
        assertEquals(470, proxy.getTargetFamilyID());
        assertEquals(user.isDisposed(), proxy.isDisposed());
        proxy.targetDisconnect(true);
        assertEquals(0, proxy.connectionStatus());
    }

    @Test
    public void deliversEventsToListenersAddedThroughTheProxy()
    {
        List<String> events = new ArrayList<String>();
        proxy.onConnected().addISimpleEventListener(() -> events.add("connected"));
        proxy.onRunning().addISimpleEventListener(() -> events.add("running"));
        proxy.onHalt().addIObjectEventListener(pc -> events.add("halt"));
        proxy.onRefreshWithReason().addIObjectEventListener(r -> events.add("refresh " + r.getReasonForRefresh()));
        proxy.onDisconnecting().addIBooleanEventListener(forced -> events.add("disconnecting " + forced));
        // Connect and step go to the delegate directly, yet the listeners added through the proxy
        // hear them in this order: each connect or halt is followed by its refresh event, and the
        // step first runs and then halts.
        user.targetConnect();
        user.stepOver();
        proxy.targetDisconnect(true);
        assertEquals(List.of("connected", "refresh TargetConnected", "running", "halt", "refresh TargetHalt", "disconnecting true"),
                events);
    }
}
