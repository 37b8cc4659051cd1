/*
 * Stand-in for the native debug server (simulated): the debug user of a CPU, with its run control,
 * connection, refresh events and global breakpoints. It also hands out the CPU's memory access,
 * register access and expression evaluator.
 * Rules: connecting a CPU (not the board, whose connect fails) leaves it halted. Run control needs
 * a connected CPU and, except halt, a halted one; otherwise onError fires and nothing changes. The
 * PC is the register file's "PC" (the FP its "R11"). Every step of any kind advances the PC by one
 * 4-byte instruction per iteration and halts with HALT_STEP_FINISHED. run (and runWithCondition,
 * animate, lowPowerRun, whose conditions are not evaluated) first executes the instruction at the
 * PC, then stops at the lowest enabled address breakpoint above the PC, setting the PC to it, or,
 * with none, runs to the end of a loaded program (halting with HALT_END_OF_APPLICATION) or, with no
 * program loaded, keeps running until halt. freeRun ignores breakpoints. Reset and restart set the PC to
 * 0; onReset/onRestart carry it. While control points are usable each run fires a RESUME control
 * point and each halt a HALT one (an EXIT one at the end of the program). Disconnecting disables the enabled breakpoints and keeps them as
 * the debug state to restore. Memory is one page of SimMemoryAccess.PAGE_SIZE bytes; with the map
 * on, only the ranges inside a section of the map are readable/writable as the section says.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimUser extends SimObject implements dsIDspUser, dsIRunControl, dsIConnectDisconnect, dsIGlobalBreakpoints
{
    static final int INSTRUCTION = 4;

    private final SimTarget cpu;
    private boolean connected;
    private int state = STATUS_UNKNOWN;
    private int reason = HALT_UNKNOWN;
    private boolean globalBreakpoints;
    private boolean controlPointsUsable;
    private boolean mapOn;
    private final List<long[]> map = new CopyOnWriteArrayList<long[]>();
    private final List<SimBreakpointManager.Breakpoint> debugState = new ArrayList<SimBreakpointManager.Breakpoint>();
    private final Map<String, Long> properties = new ConcurrentHashMap<String, Long>();
    /** The loaded program's symbols and their values. */
    public final Map<String, Long> symbols = new ConcurrentHashMap<String, Long>();
    /** Probe points by address, and by "file:line". */
    public final List<String> probePoints = new CopyOnWriteArrayList<String>();
    /** Views registered for refresh. */
    public final List<String> views = new CopyOnWriteArrayList<String>();

    private final SimEvent.Simple connecting = new SimEvent.Simple(), connectedEvent = new SimEvent.Simple(),
            connectFailed = new SimEvent.Simple(), disconnected = new SimEvent.Simple(), running = new SimEvent.Simple(),
            alreadyRunning = new SimEvent.Simple(), executionStatusChanged = new SimEvent.Simple(),
            emulatorReset = new SimEvent.Simple(), haltOnResetChanged = new SimEvent.Simple(),
            heldInReset = new SimEvent.Simple(), powerStatusChanged = new SimEvent.Simple(),
            secureStatusChanged = new SimEvent.Simple(), allowedUserAccessesChanged = new SimEvent.Simple(),
            gelFileListChanged = new SimEvent.Simple(), startFileLoad = new SimEvent.Simple(),
            newSymbolsOffline = new SimEvent.Simple(), restoreDebugStateEvent = new SimEvent.Simple(),
            memoryMapUpdate = new SimEvent.Simple(), windowRefresh = new SimEvent.Simple(), refresh = new SimEvent.Simple();
    private final SimEvent.Bool disconnecting = new SimEvent.Bool(), newSymbols = new SimEvent.Bool(),
            removeDebugState = new SimEvent.Bool(), extMemoryChanged = new SimEvent.Bool(),
            globalBreakpointsChanged = new SimEvent.Bool();
    private final SimEvent.Number reset = new SimEvent.Number(), restart = new SimEvent.Number(),
            refreshReason = new SimEvent.Number();
    private final SimEvent.Str info = new SimEvent.Str(), warning = new SimEvent.Str(), error = new SimEvent.Str(),
            fatal = new SimEvent.Str(), stdOut = new SimEvent.Str(), stdErr = new SimEvent.Str();
    private final SimEvent.Obj halt = new SimEvent.Obj(), stdIn = new SimEvent.Obj(), textOut = new SimEvent.Obj(),
            fileLoaded = new SimEvent.Obj(), priorityFileLoaded = new SimEvent.Obj(), memoryUpdate = new SimEvent.Obj(),
            controlPointHit = new SimEvent.Obj(), propertyGet = new SimEvent.Obj(), propertySet = new SimEvent.Obj();
    private final RefreshEvents refreshEvents = new RefreshEvents();

    public SimUser( SimTarget cpu )
    {
        this.cpu = cpu;
    }

    /** The refresh event with its reason code (its onRefresh clashes with dsIDspUser's). */
    class RefreshEvents extends SimObject implements dsIRefreshEvents
    {
        @Override public dsINumberEvent onRefresh() { return refreshReason; }
    }

    /** The data of a control point hit. */
    static class ControlPoint extends SimObject implements dsIControlPointEventData
    {
        final int type;

        ControlPoint( int type )
        {
            this.type = type;
        }

        @Override public int getControlPointType() { return type; }
    }

    /** The data of a target property read or written. */
    public static class Property extends SimObject
    {
        public final int group;
        public final long id;
        public final long value;

        Property( int group, long id, long value )
        {
            this.group = group;
            this.id = id;
            this.value = value;
        }
    }

    @Override
    public nsISupports queryInterface( String iid )
    {
        switch( iid )
        {
        case dsIMemoryAccess.DSIMEMORYACCESS_IID: return cpu.memory;
        case dsIRegisterAccess.DSIREGISTERACCESS_IID: return cpu.registers;
        case dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID: return cpu.evaluator;
        case dsIRefreshEvents.DSIREFRESHEVENTS_IID: return refreshEvents;
        default: return super.queryInterface( iid );
        }
    }

    public synchronized boolean isConnected()
    {
        return connected;
    }

    private long pc()
    {
        return cpu.registers.get( "PC" );
    }

    private void setState( int state, int reason )
    {
        this.state = state;
        this.reason = reason;
        executionStatusChanged.fire();
        allowedUserAccessesChanged.fire();
    }

    private void refresh( int why )
    {
        refresh.fire();
        refreshReason.fire( why );
    }

    /** @return whether run control may act now; if not, onError says why */
    private boolean ready( boolean needHalted )
    {
        String why = !connected ? "Target is not connected" : needHalted && STATUS_HALTED != state ? "Target is running" : null;
        if( null != why )
        {
            error.fire( why );
        }
        return null == why;
    }

    private void stop( long pc, int why )
    {
        cpu.registers.set( "PC", pc );
        setState( STATUS_HALTED, why );
        if( controlPointsUsable )
        {
            controlPointHit.fire( new ControlPoint( HALT_END_OF_APPLICATION == why
                    ? dsIControlPointEventData.CONTROL_POINT_TYPE_EXIT : dsIControlPointEventData.CONTROL_POINT_TYPE_HALT ) );
        }
        halt.fire( new SimTargetData( 5, pc, (short) 0 ) );
        refresh( dsIRefreshEvents.enumTargetHalt );
    }

    private void go( int status, boolean breakpoints )
    {
        if( STATUS_RUNNING == state || STATUS_FREE_RUNNING == state )
        {
            alreadyRunning.fire();
            return;
        }
        if( !ready( true ) )
        {
            return;
        }
        setState( status, reason );
        if( controlPointsUsable )
        {
            controlPointHit.fire( new ControlPoint( dsIControlPointEventData.CONTROL_POINT_TYPE_RESUME ) );
        }
        running.fire();
        SimBreakpointManager.Breakpoint stop = breakpoints ? cpu.breakpointManager.nextStop( pc() ) : null;
        if( null != stop )
        {
            stop( stop.location.address, cpu.breakpointManager.isHardware( stop.type ) ? HALT_HW_BREAKPOINT : HALT_SW_BREAKPOINT );
        }
        else if( breakpoints && cpu.symbols.getIsProgramLoaded() )
        {
            stop( pc() + INSTRUCTION, HALT_END_OF_APPLICATION );
        }
    }

    private synchronized void step( int iterations )
    {
        if( ready( true ) )
        {
            setState( STATUS_RUNNING, reason );
            running.fire();
            stop( pc() + (long) INSTRUCTION * iterations, HALT_STEP_FINISHED );
        }
    }

    // dsIConnectDisconnect
    @Override
    public synchronized void connect()
    {
        if( connected )
        {
            return;
        }
        connecting.fire();
        if( null == cpu.parent )
        {
            connectFailed.fire();
            return;
        }
        connected = true;
        setState( STATUS_HALTED, HALT_USER_REQUESTED );
        connectedEvent.fire();
        refresh( dsIRefreshEvents.enumTargetConnected );
    }

    @Override
    public synchronized void disconnect( boolean forced )
    {
        if( !connected )
        {
            return;
        }
        disconnecting.fire( forced );
        debugState.clear();
        for( SimBreakpointManager.Breakpoint b : cpu.breakpointManager.breakpoints )
        {
            if( b.enabled )
            {
                b.enabled = false;
                debugState.add( b );
            }
        }
        connected = false;
        setState( STATUS_UNKNOWN, HALT_UNKNOWN );
        disconnected.fire();
    }

    @Override public synchronized int getConnectionStatus() { return connected ? STATUS_CONNECTED : STATUS_DISCONNECTED; }
    @Override public boolean getDisconnectCapable() { return true; }
    @Override public dsISimpleEvent onConnecting() { return connecting; }
    @Override public dsISimpleEvent onConnected() { return connectedEvent; }
    @Override public dsISimpleEvent onConnectFailed() { return connectFailed; }
    @Override public dsIBooleanEvent onDisconnecting() { return disconnecting; }
    @Override public dsISimpleEvent onDisconnected() { return disconnected; }

    // dsIRunControl
    @Override public boolean getCapableExecutionControl() { return true; }
    @Override public synchronized void run() { go( STATUS_RUNNING, true ); }
    @Override public synchronized void runWithCondition( String condition ) { go( STATUS_RUNNING, true ); }
    @Override public synchronized void animate() { go( STATUS_RUNNING, true ); }
    @Override public boolean getCapableFreeRun() { return true; }
    @Override public synchronized void freeRun() { go( STATUS_FREE_RUNNING, false ); }
    @Override public boolean getCapableLowPowerRun() { return true; }

    @Override
    public synchronized void halt()
    {
        if( ready( false ) && STATUS_HALTED != state )
        {
            stop( pc(), HALT_USER_REQUESTED );
        }
    }

    @Override
    public synchronized void restart()
    {
        if( ready( true ) )
        {
            cpu.registers.set( "PC", 0 );
            restart.fire( 0 );
            refresh( dsIRefreshEvents.enumRestart );
        }
    }

    @Override
    public synchronized int getExecutionState( boolean[] bHalted, boolean[] bSupported, int[] nReason )
    {
        bHalted[0] = STATUS_HALTED == state;
        bSupported[0] = true;
        nReason[0] = reason;
        return state;
    }

    // dsIDspUser: target information
    @Override public int getProcessorID() { return cpu.family; }
    @Override public String getISAFamily() { return String.format( "TMS%dR%x", cpu.family, cpu.subFamily ); }
    @Override public boolean isCompatibleCPUFamily( String cpuFamily ) { return getISAFamily().startsWith( cpuFamily ); }
    @Override public boolean getPower() { return true; }
    @Override public boolean getSecure() { return false; }

    // execution
    @Override
    public synchronized void multipleRun( String condition, int iterations )
    {
        for( int i = 0; i < iterations && ( 0 == i || STATUS_HALTED == state ); i++ )
        {
            run();
        }
    }

    @Override public synchronized void lowPowerRun() { go( STATUS_RUNNING, true ); }

    @Override
    public synchronized void reset()
    {
        if( ready( false ) )
        {
            cpu.registers.set( "PC", 0 );
            setState( STATUS_HALTED, HALT_USER_REQUESTED );
            reset.fire( 0 );
            refresh( dsIRefreshEvents.enumTargetHalt );
        }
    }

    @Override public void stepInto( int iterations ) { step( iterations ); }
    @Override public void stepOver( int iterations ) { step( iterations ); }
    @Override public void stepOut( int iterations ) { step( iterations ); }
    @Override public void asmStepInto( int iterations ) { step( iterations ); }
    @Override public void asmStepOver( int iterations ) { step( iterations ); }
    @Override public void srcStepInto( int iterations ) { step( iterations ); }
    @Override public void srcStepOver( int iterations ) { step( iterations ); }
    @Override public synchronized int getTaskRunningState2() { return state; }
    @Override public synchronized boolean hasDebugStateToRestore() { return !debugState.isEmpty(); }

    /** Enables again the breakpoints that were enabled at the last disconnect. */
    @Override
    public synchronized void restoreDebugState()
    {
        if( ready( false ) )
        {
            for( SimBreakpointManager.Breakpoint b : debugState )
            {
                cpu.breakpointManager.enable( b );
            }
            debugState.clear();
            restoreDebugStateEvent.fire();
        }
    }

    /** Memory access needs a connection; steps and restart also a halted CPU. */
    @Override
    public synchronized boolean allowUserToPerform( int accessType )
    {
        return connected && ( accessType <= 1 || STATUS_HALTED == state );
    }

    // probe points, global breakpoints, control points
    @Override
    public void addProbePointFileIO( String fileIO, dsITargetData ioAddr, int ioLength, boolean inout,
            dsITargetData profileAddr, String condition )
    {
        probePoints.add( profileAddr.toStringCStyleHex() );
    }

    @Override
    public void addProbePointFileIOByLine( String fileIO, dsITargetData ioAddr, int ioLength, boolean inout,
            String fileName, int lineNumber, String condition )
    {
        probePoints.add( fileName + ":" + lineNumber );
    }

    @Override public boolean probePointSet( dsITargetData addr ) { return probePoints.contains( addr.toStringCStyleHex() ); }
    @Override public boolean getCapableGlobalBreakpoints() { return cpu.globalBreakpointsCapable; }
    @Override public synchronized boolean getGlobalBreakpoints() { return globalBreakpoints; }

    /** Needs a capable, connected CPU (else onError); fires onGlobalBreakpointsChanged on a change. */
    @Override
    public synchronized void setGlobalBreakpoints( boolean enable )
    {
        if( !cpu.globalBreakpointsCapable )
        {
            error.fire( "Target does not support global breakpoints" );
        }
        else if( ready( false ) && enable != globalBreakpoints )
        {
            globalBreakpoints = enable;
            globalBreakpointsChanged.fire( enable );
        }
    }

    @Override public synchronized boolean getControlPointsUsable() { return controlPointsUsable; }
    @Override public synchronized void setControlPointsUsable( boolean usable ) { controlPointsUsable = usable; }

    // registers and symbols
    @Override public void getPC( dsITargetData pc ) { ( (SimTargetData) pc ).value = pc(); }
    @Override public void getFP( dsITargetData fp ) { ( (SimTargetData) fp ).value = cpu.registers.get( "R11" ); }

    @Override
    public boolean getSymbolValue( String symbolName, dsITargetData value )
    {
        Long v = symbols.get( symbolName );
        if( null != v )
        {
            ( (SimTargetData) value ).value = v;
        }
        return null != v;
    }

    // memory pages and map
    @Override public short getNumberOfMemoryPages() { return 1; }
    @Override public String getNameOfMemoryPage( short page ) { return 0 == page ? "Memory" : null; }
    @Override public boolean shouldHidePage( short page ) { return 0 != page; }
    @Override public int getWordSizeInBits( short page ) { return 32; }
    @Override public int getAddrSizeInBits( short page ) { return 32; }
    @Override public short getAddressableDataSizeInBits( short page ) { return 8; }

    /** @return the map section {start, end, page, readable, writable} holding [first, last], or null */
    private long[] section( short page, long first, long last )
    {
        if( !mapOn )
        {
            return 0 == page && 0 <= first && last < SimMemoryAccess.PAGE_SIZE ? new long[] { 0, SimMemoryAccess.PAGE_SIZE - 1, 0, 1, 1 } : null;
        }
        for( long[] s : map )
        {
            if( s[2] == page && s[0] <= first && last <= s[1] )
            {
                return s;
            }
        }
        return null;
    }

    private long[] section( short page, dsITargetData start, dsITargetData length )
    {
        long first = ( (SimTargetData) start ).value;
        return section( page, first, first + Math.max( 1, ( (SimTargetData) length ).value ) - 1 );
    }

    @Override
    public boolean getMemoryReadable( short page, dsITargetData start, dsITargetData length )
    {
        long[] s = section( page, start, length );
        return null != s && 1 == s[3];
    }

    @Override
    public boolean getMemoryWritable( short page, dsITargetData start, dsITargetData length )
    {
        long[] s = section( page, start, length );
        return null != s && 1 == s[4];
    }

    /** @return 0 (done) */
    @Override
    public int enableMemoryMap( boolean on )
    {
        mapOn = on;
        memoryMapUpdate.fire();
        refresh( dsIRefreshEvents.enumMemMapChanged );
        return 0;
    }

    @Override public boolean getMapOn() { return mapOn; }

    /** Adds the section, replacing one that starts at the same place. */
    @Override
    public void modifyMemoryMap( dsITargetData start, dsITargetData end, short page, boolean readable, boolean writable )
    {
        long first = ( (SimTargetData) start ).value;
        map.removeIf( s -> s[0] == first && s[2] == page );
        map.add( new long[] { first, ( (SimTargetData) end ).value, page, readable ? 1 : 0, writable ? 1 : 0 } );
        memoryMapUpdate.fire();
        refresh( dsIRefreshEvents.enumMemMapChanged );
    }

    @Override
    public boolean findMemoryMapSection( dsITargetData address, short page, dsITargetData start, dsITargetData end,
            boolean[] readable, boolean[] writable )
    {
        long a = ( (SimTargetData) address ).value;
        long[] s = section( page, a, a );
        if( null != s )
        {
            ( (SimTargetData) start ).value = s[0];
            ( (SimTargetData) end ).value = s[1];
            readable[0] = 1 == s[3];
            writable[0] = 1 == s[4];
        }
        return null != s;
    }

    // other services
    @Override public boolean getCapableDisassembly() { return true; }
    @Override public nsISupports getOnChipAnalysis() { return new SimHandle(); }
    @Override public nsISupports getPipeLine() { return new SimHandle(); }

    /** Refreshes at once (reason: user request). */
    @Override
    public nsISupports beginRefresh()
    {
        windowRefresh.fire();
        refresh( dsIRefreshEvents.enumUserRequested );
        return new SimHandle();
    }

    @Override
    public nsISupports registerViewForRefresh( String viewName )
    {
        views.add( viewName );
        return new SimHandle();
    }

    @Override public boolean getCapableTargetProperties( int property ) { return 0 <= property && property <= 2; }

    /** An unset property reads 0. */
    @Override
    public void requestPropertyGet( int property, long propertyId )
    {
        propertyGet.fire( new Property( property, propertyId, properties.getOrDefault( property + ":" + propertyId, 0L ) ) );
    }

    @Override
    public void requestPropertySet( int property, long propertyId, long value )
    {
        properties.put( property + ":" + propertyId, value );
        propertySet.fire( new Property( property, propertyId, value ) );
    }

    @Override public long getNumRouterSystemFeatures() { return 0; }
    @Override public nsISupports getRouterSystemFeature( long index ) { return null; }
    @Override public boolean getRouterSystemFeatureCapable() { return false; }

    @Override
    public void reportError( int severity, String message, String details )
    {
        new SimEvent.Str[] { info, warning, error, fatal }[severity].fire( message );
    }

    // events
    @Override public dsISimpleEvent onRunning() { return running; }
    @Override public dsIObjectEvent onHalt() { return halt; }
    @Override public dsISimpleEvent onAlreadyRunning() { return alreadyRunning; }
    @Override public dsISimpleEvent onExecutionStatusChanged() { return executionStatusChanged; }
    @Override public dsISimpleEvent onEmulatorReset() { return emulatorReset; }
    @Override public dsINumberEvent onReset() { return reset; }
    @Override public dsINumberEvent onRestart() { return restart; }
    @Override public dsISimpleEvent onHaltOnResetChanged() { return haltOnResetChanged; }
    @Override public dsISimpleEvent onHeldInReset() { return heldInReset; }
    @Override public dsISimpleEvent onPowerStatusChanged() { return powerStatusChanged; }
    @Override public dsISimpleEvent onSecureStatusChanged() { return secureStatusChanged; }
    @Override public dsISimpleEvent onAllowedUserAccessesChanged() { return allowedUserAccessesChanged; }
    @Override public dsIStringEvent onInfo() { return info; }
    @Override public dsIStringEvent onWarning() { return warning; }
    @Override public dsIStringEvent onError() { return error; }
    @Override public dsIStringEvent onFatal() { return fatal; }
    @Override public dsIStringEvent onStdOut() { return stdOut; }
    @Override public dsIStringEvent onStdErr() { return stdErr; }
    @Override public dsIObjectEvent onStdIn() { return stdIn; }
    @Override public dsIObjectEvent onTextOut() { return textOut; }
    @Override public dsISimpleEvent onGelFileListChanged() { return gelFileListChanged; }
    @Override public dsISimpleEvent onStartFileLoad() { return startFileLoad; }
    @Override public dsIObjectEvent onFileLoaded() { return fileLoaded; }
    @Override public dsIObjectEvent onPriorityFileLoaded() { return priorityFileLoaded; }
    @Override public dsIBooleanEvent onNewSymbols() { return newSymbols; }
    @Override public dsISimpleEvent onNewSymbolsOffline() { return newSymbolsOffline; }
    @Override public dsIBooleanEvent onRemoveDebugState() { return removeDebugState; }
    @Override public dsISimpleEvent onRestoreDebugState() { return restoreDebugStateEvent; }
    @Override public dsISimpleEvent onMemoryMapUpdate() { return memoryMapUpdate; }
    @Override public dsIBooleanEvent onExtMemoryChanged() { return extMemoryChanged; }
    @Override public dsIObjectEvent onMemoryUpdate() { return memoryUpdate; }
    @Override public dsIBooleanEvent onGlobalBreakpointsChanged() { return globalBreakpointsChanged; }
    @Override public dsIObjectEvent onControlPointHit() { return controlPointHit; }
    @Override public dsIObjectEvent onPropertyGet() { return propertyGet; }
    @Override public dsIObjectEvent onPropertySet() { return propertySet; }
    @Override public dsISimpleEvent onWindowRefresh() { return windowRefresh; }
    @Override public dsISimpleEvent onRefresh() { return refresh; }
}
