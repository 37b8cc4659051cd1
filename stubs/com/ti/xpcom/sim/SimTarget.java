/*
 * Stand-in for the native debug server (simulated): one target of the simulated board, either
 * the board itself (no parent) or one of its CPUs. It answers the target interfaces, its
 * processor info and the service getters, handing out the CPU's simulated parts.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.*;

public class SimTarget extends SimObject implements dsITarget, dsIGetDspUser,
        dsIGetBreakpointManager, dsIGetCallStack, dsIGetRegisterServer, dsIGetOSAwareManager,
        dsIGetCacheTagRamReader, dsIGetProfileClockManager, dsIGetStateStorage, dsIGetCollectorServer,
        dsIGetFlashProgrammerManager, dsIGetGelMenu, dsISymbolAccess, dsIGetResetControl,
        dsIGetPhysicalMappingLookup, dsIGetStringReader, dsIGetTargetLocationFactory
{
    public final String name;
    public final SimTarget parent;
    public final int family;
    public final int subFamily;
    /** 0 hardware, 1 simulator */
    public final int type;
    public final int rev;
    public final boolean flashCapable;
    public final boolean globalBreakpointsCapable;

    public final SimUser user;
    public final SimBreakpointManager breakpointManager;
    public final SimMemoryAccess memory;
    public final SimRegisters registers;
    public final SimEvaluator evaluator;
    public final SimSymbolManager symbols;
    public final SimStackAnalysis stackAnalysis;
    public final SimPinConnect pins;
    public final SimPortConnect ports;
    public final SimFlashProgrammer flash;
    public final SimCollectorServer collectorServer;

    public SimTarget( String name, SimTarget parent, int family, int subFamily, int type, int rev,
            boolean flashCapable, boolean globalBreakpointsCapable )
    {
        this.name = name;
        this.parent = parent;
        this.family = family;
        this.subFamily = subFamily;
        this.type = type;
        this.rev = rev;
        this.flashCapable = flashCapable;
        this.globalBreakpointsCapable = globalBreakpointsCapable;
        memory = new SimMemoryAccess( this );
        registers = new SimRegisters( this );
        evaluator = new SimEvaluator( this );
        breakpointManager = new SimBreakpointManager( this );
        user = new SimUser( this );
        symbols = new SimSymbolManager( this );
        stackAnalysis = new SimStackAnalysis( this );
        pins = new SimPinConnect( this );
        ports = new SimPortConnect( this );
        flash = new SimFlashProgrammer( this );
        collectorServer = new SimCollectorServer( this );
    }

    public boolean isConnected()
    {
        return user.isConnected();
    }

    @Override
    public nsISupports queryInterface( String iid )
    {
        // the program loader and the processor info are objects of their own
        if( dsIProgramLoader.DSIPROGRAMLOADER_IID.equals( iid ) )
        {
            return symbols;
        }
        if( dsIProcessorInfo.DSIPROCESSORINFO_IID.equals( iid ) )
        {
            return processorInfo;
        }
        if( dsIGetStream.DSIGETSTREAM_IID.equals( iid ) )
        {
            return new SimHandle();
        }
        return super.queryInterface( iid );
    }

    // dsITarget
    @Override public String getName() { return name; }
    @Override public String getPathName() { return null == parent ? name : parent.getPathName() + "::" + name; }
    @Override public String getTargetType() { return 1 == type ? "Simulator" : "Emulator"; }
    @Override public dsIPinConnect getPinConnect() { return pins; }
    @Override public dsIPortConnect getPortConnect() { return ports; }
    @Override public dsILegacyDisassembler getDisassembler() { return new SimHandle(); }
    @Override public dsIDisAsmManager createDisAsmManager() { return new SimHandle(); }
    @Override public dsIGelFiles getGelFiles() { return new SimHandle(); }
    @Override public dsITarget getParent() { return parent; }

    /** The processor info is an object of its own: its getTargetType() differs from the target's. */
    private final dsIProcessorInfo processorInfo = new ProcessorInfo();

    private class ProcessorInfo extends SimObject implements dsIProcessorInfo
    {
        /**
         * Reports little-endian for every page, whatever the part; a real target reports the byte
         * order of its device.
         */
        @Override public boolean isBigEndian( short page ) { return false; }
        @Override public String getPartnum() { return name.replaceAll( "_\\d+$", "" ); }
        @Override public int getTargetFamilyID() { return family; }
        @Override public int getTargetSubFamilyID() { return subFamily; }
        @Override public int getTargetType() { return type; }
        @Override public int getTargetRev() { return rev; }
    }

    // service getters
    @Override public dsIDspUser createUser() { return user; }
    @Override public dsIBreakpointManager getBreakpointManager() { return breakpointManager; }
    @Override public dsICallStack getCallStack() { return null; }
    @Override public dsIStackAnalysis getStackAnalysis() { return stackAnalysis; }
    @Override public nsISupports getCallStackRequestor() { return new SimHandle(); }
    @Override public dsIRegisterServer getRegisterServer() { return registers; }
    @Override public nsISupports getOSAwareManager() { return new SimHandle(); }
    @Override public dsICacheTagRamReader getCacheTagRamReader() { return new SimHandle(); }
    @Override public boolean getCapableCacheTagRamReader() { return false; }
    @Override public nsISupports getProfileClockManager() { return new SimHandle(); }
    @Override public nsISupports getStateStorageManager() { return new SimHandle(); }
    @Override public boolean getCapableStateStorage() { return false; }
    @Override public dsIProfCollectorServer getCollectorServer() { return collectorServer; }
    @Override public nsISupports getFlashProgrammerManager() { return flash; }
    @Override public nsISupports getGelMenu() { return new SimHandle(); }
    @Override public dsISymbolManager getSymbolManager() { return symbols; }
    @Override public nsISupports get() { return new SimHandle(); }
    @Override public nsISupports getPhysicalMappingLookup() { return new SimHandle(); }
    @Override public nsISupports getStringReader() { return new SimHandle(); }
    @Override public nsISupports getTargetLocationFactory() { return new SimHandle(); }
}
