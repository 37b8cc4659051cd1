/*
 * Stand-in for the native debug server (simulated): the debugger root component. Each instance
 * is one simulated world: a board "SimBoard" with two ARM CPUs, a Cortex-M3 (sub family 10,
 * flash-capable) and a Cortex-A8 (sub family 12, global breakpoints capable), and a profile
 * data server.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIActionGroup;
import com.ti.xpcom.interfaces.dsIDebugger;
import com.ti.xpcom.interfaces.dsIDeviceCollection;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsITarget;
import com.ti.xpcom.interfaces.dsITransaction;
import com.ti.xpcom.interfaces.dsIWebsocket;

import java.util.List;

public class SimDebugger extends SimObject implements dsIDebugger, dsIDeviceCollection
{
    public final SimTarget board = new SimTarget( "SimBoard", null, 0, 0, 0, 0, false, false );
    public final List<SimTarget> cpus = List.of(
            new SimTarget( "CortexM3_0", board, 470, 10, 0, 0, true, false ),
            new SimTarget( "CortexA8_0", board, 470, 12, 0, 0, false, true ) );
    public final SimProfDataServer profileDataServer = new SimProfDataServer();

    private final SimEvent.Simple onConfigureFailed = new SimEvent.Simple();
    private final SimEvent.Simple onConfigured = new SimEvent.Simple();
    private final SimEvent.Simple onDeConfigured = new SimEvent.Simple();
    private String configuration = "";
    private volatile boolean polling;

    // dsIDeviceCollection
    @Override public int getCount() { return cpus.size(); }
    @Override public dsITarget getItem( int index ) { return cpus.get( index ); }

    @Override public boolean getInitialized() { return true; }
    @Override public String getInitError( boolean[] isFatal ) { isFatal[0] = false; return ""; }
    @Override public long poll() { return 0; }
    @Override public void pollThreadMain() { pollUntilStopped(); }

    @Override
    public synchronized void pollUntilStopped()
    {
        polling = true;
        while( polling )
        {
            try
            {
                wait();
            }
            catch( InterruptedException e )
            {
                return;
            }
        }
    }

    @Override
    public synchronized void stopPolling()
    {
        polling = false;
        notifyAll();
    }

    @Override
    public void configure( String xml, boolean bPermitPlatformNegotiated )
    {
        configuration = xml;
        onConfigured.fire();
    }

    @Override
    public void deConfigure()
    {
        configuration = "";
        onDeConfigured.fire();
    }

    @Override public dsIDeviceCollection getDevices() { return this; }
    @Override public dsIActionGroup createActionGroup() { return new SimHandle(); }
    @Override public dsIProfDataServer getProfileDataServer() { return profileDataServer; }
    @Override public String getCurrentAllocatedObjects( boolean exclude ) { return board.getName() + ": " + cpus.size() + " CPUs"; }
    @Override public dsISimpleEvent onConfigureFailed() { return onConfigureFailed; }
    @Override public dsISimpleEvent onConfigured() { return onConfigured; }
    @Override public dsISimpleEvent onDeConfigured() { return onDeConfigured; }

    @Override
    public String generateBoardDataFile( String sFilePath, long flags, String[] dataFilename )
    {
        dataFilename[0] = sFilePath;
        return configuration;
    }

    @Override
    public dsIWebsocket startWebsocketInterface( boolean enable, String[] url )
    {
        url[0] = "";
        return new SimHandle();
    }

    @Override public void abortOnHang() { stopPolling(); }
    @Override public dsITransaction lock() { return new SimHandle(); }
}
