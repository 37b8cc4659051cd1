/*
 * Wraps a native dsITarget in the engine's IDspTask, handing out Java wrappers for the target's
 * debug services. The constructor queries a fixed set of getter interfaces from the target once
 * and keeps them in final fields. Most public getters build their wrapper on first use from one of
 * those interfaces, or from a fresh query, and keep it in a volatile field. The DspUser and the
 * BreakpointManager are built together under the object's lock. Memory, register, expression and
 * connection access all come from the one dsIDspUser that getdsIDspUser creates. Some methods
 * always throw UnsupportedOperationException or return null or a new object on each call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointModifier;
import com.ti.debug.engine.ICacheTagRamReader;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.IControlPointServer;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.IGlobalBreakpoints;
import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IPhysicalMappingLookup;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IProfCollectorServer;
import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProfileClockManager;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.ITargetState;
import com.ti.debug.engine.armproperties.impl.ArmManager;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.impl.StreamFactory;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;
import com.ti.xpcom.interfaces.dsIDspUser;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIGetBreakpointManager;
import com.ti.xpcom.interfaces.dsIGetCacheTagRamReader;
import com.ti.xpcom.interfaces.dsIGetCallStack;
import com.ti.xpcom.interfaces.dsIGetCollectorServer;
import com.ti.xpcom.interfaces.dsIGetDspUser;
import com.ti.xpcom.interfaces.dsIGetFlashProgrammerManager;
import com.ti.xpcom.interfaces.dsIGetGelMenu;
import com.ti.xpcom.interfaces.dsIGetOSAwareManager;
import com.ti.xpcom.interfaces.dsIGetPhysicalMappingLookup;
import com.ti.xpcom.interfaces.dsIGetProfileClockManager;
import com.ti.xpcom.interfaces.dsIGetRegisterServer;
import com.ti.xpcom.interfaces.dsIGetResetControl;
import com.ti.xpcom.interfaces.dsIGetStateStorage;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIGetStringReader;
import com.ti.xpcom.interfaces.dsIGetTargetLocationFactory;
import com.ti.xpcom.interfaces.dsIGlobalBreakpoints;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIProcessorInfo;
import com.ti.xpcom.interfaces.dsIProgramLoader;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsISymbolAccess;
import com.ti.xpcom.interfaces.dsITarget;

import java.lang.ref.WeakReference;

/**
 * Extends ImplementationComparable parameterised by dsITarget and passes the target to it in the
 * constructor; the methods below reach that target as wrappedObject.
 */
public class DspTask extends ImplementationComparable<dsITarget> implements IDspTask
{

    @Override
    public boolean capableMemoryAccess()
    {
        // Always throws UnsupportedOperationException, so no caller can use it as a capability
        // test; getMemoryAccess builds its accessor without consulting it.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean capableRegisterAccess()
    {
        // Always throws UnsupportedOperationException; getRegisterAccess builds its accessor
        // without consulting it.
        throw new UnsupportedOperationException();
    }

    /** DspUser method
     * @return DspUser
     */
    @Override
    public DspUser createDspUser()
    {
        // Returns the shared cached DspUser, not a new one, despite the method name; the first
        // call also builds the BreakpointManager that is paired with it.
        return getDspUser();
    }

    /**@return IDebugProperties
     */
    @Override
    public IDebugProperties getArmDebugProperties()
    {
        // TODO return null and throw an Exception?
        return 
            (armManager != null) ? 
                armManager.getDebugProperties()
            : null
            ;
    }
    /**@return IArmManager
     */
    @Override
    public IArmManager getArmManager()
    {
        // armManager is final and is created in the constructor, so this returns the same instance
        // on every call.
        return armManager;
    }
    
    /** BreakpointManager method
     * @return BreakpointManager
     */
    @Override
    public BreakpointManager getBreakpointManager()
    {
        // The first call builds both objects under the lock in createDspUserAndBkptMgrCaches;
        // later calls read the volatile field without locking.
        if( null == cachedBreakpointManager )
        {
            /* The DspUser and the BreakpointManager are created together
             */
            createDspUserAndBkptMgrCaches();
        }
        return cachedBreakpointManager;
    }
    
    /** IBreakpointModifier method
     * @return IBreakpointModifer
     */
    @Override
    public IBreakpointModifier getBreakpointModifier()
    {
        if( null == cachedBreakpointModifier )
        {
            // Built on top of getBreakpointManager, so the first call here also creates the
            // DspUser and breakpoint manager pair if it does not exist yet.
            cachedBreakpointModifier = new BreakpointModifier( getBreakpointManager() );
        }
        return cachedBreakpointModifier;
    }

    /** CallStack method
     * @return IcallStack
     */
    @Override
    public ICallStack getCallStack()
    {
        // The call stack is held only through a WeakReference. Once no caller keeps the returned
        // object, the collector may clear it and get() gives null, so the next call asks
        // wrappedGetCallStack for a fresh native call stack and wraps it again.
        ICallStack actualCallstack = cachedCallstack.get();
        if( null == actualCallstack )
        {
            actualCallstack = new CallStack( wrappedGetCallStack.getCallStack() );
            // A new WeakReference replaces the cleared one; the caller's strong reference to
            // actualCallstack is what keeps the wrapper alive for later calls.
            cachedCallstack = new WeakReference<ICallStack>( actualCallstack );
        }
        return actualCallstack;
    }

    /** ProcessDataServer method
     * @return IProfCollectorServer
     */
    @Override
    public IProfCollectorServer getCollectorServer()
    {
        if( null == cachedCollectorServer )
        {
            cachedCollectorServer = new ProfCollectorServer( wrappedGetCollectorServer.getCollectorServer() );
        }
        return cachedCollectorServer;
    }

    /** This returns the Full Path Name which is board::CPUName 
     * e.g. PubSimBoard6711Emu::C67_0 
     * @return the full path name of this DSP task.
     */
    @Override 
    public String getFullPathName()
    {
        // The path is asked for once and then kept; if the target returns null, the cache stays
        // empty and the target is asked again on the next call.
        if( null == getFullPathNameCache )
        {
            getFullPathNameCache = wrappedObject.getPathName();
        }
        return getFullPathNameCache;
    }
       
    /** DspTask method
     * @return the String
     */
    @Override 
    public String getName()
    {
        if( null == getNameCache )
        {
            // Uses the same caching rule as getFullPathName, but for the short name only.
            getNameCache = wrappedObject.getName() ;
        }
        return getNameCache;
    }

    /** OSAwareManager method
     * @return IOSAwareManager
     */
    @Override 
    public IOSAwareManager getOSAwareManager()
    {
        if( null == cachedOSAwareManager ) 
        {
             cachedOSAwareManager = new OSAwareManager( wrappedGetOSAwareManager.getOSAwareManager() );
        }
        return cachedOSAwareManager;
    }
    
    /** ProfDataServer method
     * @return IProfDataServer
     */
    @Override 
    public IProfDataServer getProfileDataServer()
    {
        // Always throws UnsupportedOperationException, so this class provides no profile data
        // server.
        throw new UnsupportedOperationException();
    }

    /** RegisterServer method
     * @return IRegisterServer
     */
    @Override 
    public IRegisterServer getRegisterServer()
    {
        if( null == cachedRegisterServer )
        {
            // The raw register server is shared with createDspUserAndBkptMgrCaches, so whichever
            // of the two paths runs first fetches it from wrappedGetRegisterServer and the other
            // reuses it.
            if( null == cacheddsRegServer )
            {
                cacheddsRegServer = wrappedGetRegisterServer.getRegisterServer(); 
            }
            // The wrapper receives this task as well as the raw server.
            cachedRegisterServer = new RegisterServer( cacheddsRegServer, this );
        }
        return cachedRegisterServer;
    }

    
    /** ResetControl method
     * @return IResetManager
     */
    @Override
    public IResetManager getResetManager()
    {
        if( null == cachedResetManager ) 
        {
            // wrappedGetResetControl is only queried when the task was built with amThread false.
            // For thread tasks it stays null and this method returns null on every call, so
            // callers must check the result.
            if( null != wrappedGetResetControl )
            {
                cachedResetManager = new ResetManager( wrappedGetResetControl.get() ); 
            }
        }
        return cachedResetManager;
    }
    
    /** @return BOOL
     */
    @Override
    public boolean isBigEndian( short nPage )
    {
        // Not cached; each call goes straight to the queried processor info interface with the
        // page number passed unchanged.
        return wrappedProcessorInfo.isBigEndian( nPage );
    }
    
    /** @return PARTNUM */
    @Override
    public String getPartnum()
    {
        return wrappedProcessorInfo.getPartnum();
    }
   
    @Override 
    public void openDebugControlWindow()
    {
        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
    
    public dsITarget getWrappedTarget()
    {
        // Returns the raw dsITarget the task was built around, bypassing every wrapper and cache
        // in this class.
        return( wrappedObject );
    }

    /** ProcessData method
     * @return ICacheTagRamReader
     */
    @Override 
    public ICacheTagRamReader getCacheTagRamReader()
    {
        if( null == cachedCacheTagRamReader ) 
        {
            cachedCacheTagRamReader = new CacheTagRamReader( wrappedGetCacheTagRamReader.getCacheTagRamReader() );
        }
        return cachedCacheTagRamReader;
    }

    /** ProcessData method
     * @return BOOL
     */
    @Override 
    public boolean capableCacheTagRamReader()
    {
        // Not cached and asked of the target on each call; getCacheTagRamReader builds its reader
        // without consulting this answer.
        return wrappedGetCacheTagRamReader.getCapableCacheTagRamReader();
    }

    /** ProcessData method
     * @return IProfileClockManager
     */
    @Override 
    public IProfileClockManager getProfileClockManager()
    {
        if( null == cachedProfileClockManager )
        {
            // The clock manager wrapper receives this task as well as the native manager.
            cachedProfileClockManager = new ProfileClockManager( wrappedGetProfileClockManager.getProfileClockManager(), this ); 
        }
        return cachedProfileClockManager;
    }

    /** ProcessData method
     * @return IStateStorageManager
     */
    @Override 
    public IStateStorageManager getStateStorageManager()
    {
        if( null == cachedStateStorageManager )
        {
            cachedStateStorageManager = new StateStorageManager( wrappedGetStateStorage.getStateStorageManager() );
        }
        return cachedStateStorageManager;
    }

    /** ProcessData method
     * @return BOOL
     */
    @Override 
    public boolean capableStateStorage()
    {
        // Asked of the target on each call; getStateStorageManager builds its wrapper without
        // consulting this answer.
        return wrappedGetStateStorage.getCapableStateStorage();
    }

    /** String that says what TARGET TYPE this is
     * @return String
     */
    @Override 
    public String getTargetType()
    {
        // Not cached, unlike the name and the full path, so each call reaches the target.
        return wrappedObject.getTargetType();
    }


    /**@return IFlashProgrammerManager
     */
    @Override
    public IFlashProgrammerManager getFlashProgrammerManager()
    {
        if( null == cachedFlashProgrammerManager )
        {
            cachedFlashProgrammerManager = new FlashProgrammerManager( 
                    wrappedGetFlashProgrammerManager.getFlashProgrammerManager()
            );
        }
        return( cachedFlashProgrammerManager );
    }

    /**@return IcontrolPointServer
     */
    @Override
    public IControlPointServer getControlPointServer()
    {
        // Always returns null; this class provides no control point server.
        return null;
    }

    /**@return IGelMenu
     */
    @Override
    public IGelMenu getGelMenu()
    {
        // Not cached: every call wraps a freshly fetched GEL menu in a new GelMenu, so two calls
        // give distinct objects.
        return new GelMenu( wrappedGetGelMenu.getGelMenu() );
    }
    
    /**@return IDisAsmManager
     */
    @SuppressWarnings("deprecation")
    @Override
    public IDisAsmManager createDisAsmManager()
    {
        // Each call creates a new native disassembly manager and a new wrapper; the target
        // location factory it receives is shared and is built on first use by getLocationFactory.
        return new DisAsmManager( 
                wrappedObject.createDisAsmManager(), getLocationFactory() 
        );
    }

    /**@return IPinConnect
     */
    @Override
    public IPinConnect getPinConnect()
    {
        if( null == cachedPinConnect )
        {
            cachedPinConnect = new PinConnect( wrappedObject.getPinConnect() );
        }
        return( cachedPinConnect );
    }

    /**@return IGelFiles
     */
    @Override
    public IGelFiles getGelFiles()
    {
        // Like getGelMenu, this returns a new wrapper on every call.
        return new GelFiles( wrappedObject.getGelFiles() ); 
    }

    /**@return ISymbolManager
     */
    @Override
    public ISymbolManager getSymbolManager()
    {
        if( null == cachedSymbolManager )
        {
            // Building the symbol manager forces the expression evaluator and the DspUser into
            // existence. That in turn creates the dsIDspUser, the breakpoint manager and the
            // register server wrapper if none exist yet.
            cachedSymbolManager = new SymbolManager( 
                    wrappedSymbolAccess.getSymbolManager(),
                    (dsIProgramLoader) wrappedObject.queryInterface( dsIProgramLoader.DSIPROGRAMLOADER_IID ),
                    getExpressionEvaluator(),
                    getDspUser()
            );
        }
        return cachedSymbolManager;
    }

    /**@return IPortConnect
     */
    @Override
    public IPortConnect getPortConnect()
    {
        if( null == cachedPortConnect )
        {
            cachedPortConnect = new PortConnect( wrappedObject.getPortConnect() );
        }
        return( cachedPortConnect );
    }

   // GENERAL - Debug Engine only
   DspTask( dsITarget dsointerface, boolean amThread )
    {
        // Hands the target to the superclass first; every query below reads it back through
        // wrappedObject.
        super( dsointerface );
        
        // Each queryInterface result is cast to the requested interface and kept for the life of
        // the task, so later getters use these fields rather than querying again.
        wrappedProcessorInfo = (dsIProcessorInfo) wrappedObject.queryInterface( dsIProcessorInfo.DSIPROCESSORINFO_IID );
        wrappedGetDspUser =  (dsIGetDspUser) wrappedObject.queryInterface( dsIGetDspUser.DSIGETDSPUSER_IID );
        wrappedGetBreakpointManager = (dsIGetBreakpointManager) wrappedObject.queryInterface( dsIGetBreakpointManager.DSIGETBREAKPOINTMANAGER_IID );
        wrappedGetCallStack = (dsIGetCallStack) wrappedObject.queryInterface( dsIGetCallStack.DSIGETCALLSTACK_IID );
        wrappedGetRegisterServer = (dsIGetRegisterServer) wrappedObject.queryInterface( dsIGetRegisterServer.DSIGETREGISTERSERVER_IID );
        wrappedGetOSAwareManager = (dsIGetOSAwareManager) wrappedObject.queryInterface( dsIGetOSAwareManager.DSIGETOSAWAREMANAGER_IID );
        wrappedGetCacheTagRamReader = (dsIGetCacheTagRamReader) wrappedObject.queryInterface( dsIGetCacheTagRamReader.DSIGETCACHETAGRAMREADER_IID );
        wrappedGetProfileClockManager = (dsIGetProfileClockManager) wrappedObject.queryInterface( dsIGetProfileClockManager.DSIGETPROFILECLOCKMANAGER_IID );
        wrappedGetStateStorage = (dsIGetStateStorage) wrappedObject.queryInterface( dsIGetStateStorage.DSIGETSTATESTORAGE_IID );
        wrappedGetCollectorServer = (dsIGetCollectorServer) wrappedObject.queryInterface( dsIGetCollectorServer.DSIGETCOLLECTORSERVER_IID );
        wrappedGetFlashProgrammerManager = (dsIGetFlashProgrammerManager) wrappedObject.queryInterface( dsIGetFlashProgrammerManager.DSIGETFLASHPROGRAMMERMANAGER_IID );
        wrappedGetGelMenu = (dsIGetGelMenu) wrappedObject.queryInterface( dsIGetGelMenu.DSIGETGELMENU_IID );
        wrappedSymbolAccess = (dsISymbolAccess) wrappedObject.queryInterface( dsISymbolAccess.DSISYMBOLACCESS_IID );

        // Reset control is only looked up for tasks created with amThread false, such as each
        // parent built by getParent; for a thread task the field stays null.
        if( ! amThread )
        {
            wrappedGetResetControl = (dsIGetResetControl) wrappedObject.queryInterface( dsIGetResetControl.DSIGETRESETCONTROL_IID );
        }
        
        // getProcessorInfo returns this single ProcessorInfo wrapper.
        processorInfo = new ProcessorInfo( (dsIProcessorInfo) wrappedObject.queryInterface( dsIProcessorInfo.DSIPROCESSORINFO_IID ));
        // ArmManager receives this, so it is created last, after every final field above has been
        // assigned.
        armManager = new ArmManager( this );
    }
    
    private final dsIProcessorInfo wrappedProcessorInfo;
    private final dsIGetBreakpointManager wrappedGetBreakpointManager;
    private final dsIGetCallStack wrappedGetCallStack;
    private final dsIGetRegisterServer wrappedGetRegisterServer;
    private final dsIGetOSAwareManager wrappedGetOSAwareManager;
    private final dsIGetCacheTagRamReader wrappedGetCacheTagRamReader;
    private final dsIGetProfileClockManager wrappedGetProfileClockManager;
    private final dsIGetStateStorage wrappedGetStateStorage;
    private final dsIGetCollectorServer wrappedGetCollectorServer;
    private final dsIGetFlashProgrammerManager wrappedGetFlashProgrammerManager;
    private final dsIGetGelMenu wrappedGetGelMenu;
    private final dsISymbolAccess wrappedSymbolAccess;
    private final dsIGetDspUser wrappedGetDspUser;
    // Only queried for non-thread targets
    private dsIGetResetControl wrappedGetResetControl = null;
    private final IProcessorInfo processorInfo;
    private final IArmManager armManager;

    private volatile dsIRegisterServer cacheddsRegServer = null;
    /**
     * Uses the same lazy pairing as getBreakpointManager: if the DspUser is missing, both objects
     * are built together under the lock.
     */
    private DspUser getDspUser()
    {
        if( null == cachedDspUser )
        {
            /* The DspUser and the BreakpointManager are created together
            */
            createDspUserAndBkptMgrCaches();
        }
        return cachedDspUser;
    }
    
    private volatile BreakpointManager cachedBreakpointManager = null;
    private volatile IBreakpointModifier cachedBreakpointModifier = null;
    private WeakReference<ICallStack> cachedCallstack = new WeakReference<ICallStack>( null );
    private volatile IProfCollectorServer cachedCollectorServer = null;
    private volatile String getFullPathNameCache = null;    // Full Path Name
    private volatile String getNameCache = null;        // Just DspTask name
    private volatile IOSAwareManager cachedOSAwareManager = null;
    private volatile IRegisterServer cachedRegisterServer = null;
    private volatile IResetManager cachedResetManager = null;
    
    private volatile ICacheTagRamReader cachedCacheTagRamReader = null;
    private volatile IProfileClockManager cachedProfileClockManager = null;
    private volatile IStateStorageManager cachedStateStorageManager = null;
    private volatile IFlashProgrammerManager cachedFlashProgrammerManager = null; 
    private volatile IPinConnect cachedPinConnect = null;
    private volatile ISymbolManager cachedSymbolManager = null;
    private volatile IPortConnect cachedPortConnect = null;

    private volatile DspUser cachedDspUser = null;
    
    private synchronized void createDspUserAndBkptMgrCaches()
    {
        // Re-checked inside the synchronized method, so a thread that waited for the lock does not
        // build a second pair once the first thread has published one.
        if( null == cachedDspUser )
        {
            if( null == cacheddsRegServer )
            {
                // Fetching the raw register server here lets the getRegisterServer call below
                // reuse it rather than query wrappedGetRegisterServer again.
                cacheddsRegServer = wrappedGetRegisterServer.getRegisterServer(); 
            }

            // The BreakpointManager is created before the DspUser because the DspUser takes it as
            // a constructor argument.
            BreakpointManager breakpointManager = new BreakpointManager( wrappedGetBreakpointManager.getBreakpointManager() );
            // getdsIDspUser is synchronized on the same object whose lock is already held here;
            // Java monitors are reentrant, so the call proceeds without blocking.
            DspUser dspUser = new DspUser( 
                    this, getdsIDspUser(), 
                    getProcessorInfo(),
                    breakpointManager, 
                    getRegisterServer()
            );
            // The back-link to this task is set after the DspUser exists but before either field
            // is published.
            breakpointManager.setDspTask( this );
            // Both are published only once built, so a thread reading either field without the
            // lock gets a finished pair.
            cachedBreakpointManager = breakpointManager;
            cachedDspUser = dspUser;
        }
    }
    
    private dsIDspUser dsIDspUserCache = null;
    private synchronized dsIDspUser getdsIDspUser()
    {
        // Synchronized, so createUser runs at most once per task; MemoryAccess, RegisterAccess,
        // ExpressionEvaluator and TargetConnection all query their interfaces from this one user
        // object.
        if( null == dsIDspUserCache )
        {
            dsIDspUserCache = wrappedGetDspUser.createUser();
        }
        return dsIDspUserCache;
    }
    
    private volatile MemoryAccess cachedMemoryAccess = null;
    public MemoryAccess getMemoryAccess()
    {
        if( null == cachedMemoryAccess )
        {
            // The evaluator and register accessor come from their own getters, so all three
            // accessors share the same cached instances.
            cachedMemoryAccess = new MemoryAccess(
                    (dsIMemoryAccess) getdsIDspUser().queryInterface( dsIMemoryAccess.DSIMEMORYACCESS_IID ),
                    getExpressionEvaluator(),
                    getRegisterAccess()
            );
        }
        return( cachedMemoryAccess );
    }
    
    private volatile RegisterAccess cachedRegisterAccess = null;
    public RegisterAccess getRegisterAccess()
    {
        if( null == cachedRegisterAccess )
        {
            cachedRegisterAccess = new RegisterAccess(
                    (dsIRegisterAccess) getdsIDspUser().queryInterface( dsIRegisterAccess.DSIREGISTERACCESS_IID )
            );
        }
        return( cachedRegisterAccess );
    }
    
    private volatile ExpressionEvaluator cachedExpressionEvaluator = null;
    public ExpressionEvaluator getExpressionEvaluator()
    {
        if( null == cachedExpressionEvaluator )
        {
            cachedExpressionEvaluator = new ExpressionEvaluator(
                    (dsIExpressionEvaluation) getdsIDspUser().queryInterface( dsIExpressionEvaluation.DSIEXPRESSIONEVALUATION_IID )
            );
        }
        return( cachedExpressionEvaluator );
    }
    
    /**@return IProcessorInfo
     */
    @Override 
    public IProcessorInfo getProcessorInfo()
    {
        // Built in the constructor, so the same instance is returned on every call.
        return processorInfo;
    }
    

    private volatile ITargetConnection cachedTargetConnection = null;
    
    /** ConnectDisconnect method
     * @return ITargetConnect
     */
    @Override
    public ITargetConnection getTargetConnection()
    {
        if( null == cachedTargetConnection )
        {
            // Like the memory and register accessors, this queries the shared dsIDspUser, so the
            // first call here may create that user object.
            cachedTargetConnection = new TargetConnection(
                    (dsIConnectDisconnect) getdsIDspUser().queryInterface( dsIConnectDisconnect.DSICONNECTDISCONNECT_IID )
            );
        }
        return cachedTargetConnection;
    }
    
    private volatile IStreamFactory cachedStreamFactory = null;
    /** StreamManager method
     * @return IstreamFactory
     */
    @Override
    public IStreamFactory getStreamFactory()
    {
        if( null == cachedStreamFactory )
        {
            // The stream getter is queried from the target on the first call rather than in the
            // constructor; only the resulting factory is kept.
            cachedStreamFactory = new StreamFactory( 
                    (dsIGetStream) wrappedObject.queryInterface( dsIGetStream.DSIGETSTREAM_IID )
            );
        }
        return cachedStreamFactory;
    }
    
    private volatile IPhysicalMappingLookup physicalMappingLookup = null;
    @Override
    public IPhysicalMappingLookup getPhysicalMappingLookup()
    {
        if( null == physicalMappingLookup )
        {
            // The getter interface is queried while the cache is empty and is not kept; only the
            // lookup wrapper is cached.
            dsIGetPhysicalMappingLookup getLookup =  
                (dsIGetPhysicalMappingLookup) wrappedObject.queryInterface( 
                        dsIGetPhysicalMappingLookup.DSIGETPHYSICALMAPPINGLOOKUP_IID 
                );
            physicalMappingLookup = new PhysicalMappingLookup( getLookup.getPhysicalMappingLookup() );
        }
        return physicalMappingLookup;
    }

    private volatile IStringReader stringReader = null;

    /**
     * @return IStringReader
     */
    @Override
    public IStringReader getStringReader()
    {
        if( null == stringReader )
        {
            dsIGetStringReader getReader =  
                (dsIGetStringReader) wrappedObject.queryInterface( 
                        dsIGetStringReader.DSIGETSTRINGREADER_IID 
                );
            // Shares the factory from getLocationFactory, so building the reader may build that
            // factory first.
            stringReader = new StringReader( getReader.getStringReader(), getLocationFactory() );
        }
        return stringReader;
    }

 
    /**
     * @return IStackAnalysis
     */
    @Override
    public IStackAnalysis getStackAnalysis()
    {
        if( null == cachedStackAnalysis )
        {
            // Comes from the same dsIGetCallStack interface as getCallStack, but is held by a
            // strong field rather than weakly.
            cachedStackAnalysis = new StackAnalysis( wrappedGetCallStack.getStackAnalysis() );
        }
        return cachedStackAnalysis;
    }

    private volatile IStackAnalysis cachedStackAnalysis = null;

    private volatile WeakReference<ICallStackRequestor> cachedCallStackRequestor = 
        new WeakReference<ICallStackRequestor>( null );
    /**@return ICallstackRequestor
     */
    @Override
    public ICallStackRequestor getCallStackRequestor()
    {
        // Uses the same weak caching as getCallStack: a requestor that no caller holds may be
        // collected, and the next call then rebuilds it from a fresh native requestor.
        ICallStackRequestor requestor = cachedCallStackRequestor.get();
        if( null == requestor )
        {
            requestor = new CallStackRequestor( wrappedGetCallStack.getCallStackRequestor() );
            cachedCallStackRequestor = new WeakReference<ICallStackRequestor>( requestor );
            
        }
        return requestor;
    }

    /**@return ITargetState
     */
    @Override
    public ITargetState getTargetState()
    {
        // Not cached: a new TargetState wraps the DspUser's run control on each call, and the
        // first call builds the DspUser and breakpoint manager pair.
        return new TargetState( this.getDspUser().wrappedRunControl );
    }

    /**@return IGlobalBreakpoints
     */
    @Override
    public IGlobalBreakpoints getGlobalBreakpoints()
    {
        if( null == cachedGlobalBreakpoints )
        {
            // Queries the interface from the DspUser's wrapped object rather than from the target,
            // so this call also forces the DspUser pair into existence.
            cachedGlobalBreakpoints = new GlobalBreakpoints( 
                    (dsIGlobalBreakpoints) 
                    getDspUser().getWrappedObject().queryInterface( dsIGlobalBreakpoints.DSIGLOBALBREAKPOINTS_IID )
            );
        }
        return cachedGlobalBreakpoints;

    }
    
    private volatile IGlobalBreakpoints cachedGlobalBreakpoints = null;

    /** DspTask method
     * @return IDspTask 
     */
    @Override
    public IDspTask getParent()
    {
        // A new DspTask is built for the parent on every call, with amThread false so that reset
        // control is queried. Callers get distinct objects for the same parent, and get null when
        // the target reports no parent.
        dsITarget parent = wrappedObject.getParent();
        if( null != parent )
        {
            return new DspTask( parent, false );
        }
        return null;
    }

    @Override
    public ITargetLocationFactory getLocationFactory()
    { 
        if( null == cachedTargetLocationFactory )
        {
            // The getter is queried each time the cache is empty; only the resulting factory is
            // kept.
            dsIGetTargetLocationFactory getter = (dsIGetTargetLocationFactory) 
            wrappedObject.queryInterface( dsIGetTargetLocationFactory.DSIGETTARGETLOCATIONFACTORY_IID );
            cachedTargetLocationFactory = 
                new TargetLocationFactory( getter.getTargetLocationFactory() );
        }
        return cachedTargetLocationFactory;
    }
    private ITargetLocationFactory cachedTargetLocationFactory = null;
}
