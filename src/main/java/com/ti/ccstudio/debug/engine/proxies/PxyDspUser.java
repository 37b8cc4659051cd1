/*
 * Wraps an IDspUser so that each interface call is handed to the object given to the constructor,
 * with its arguments unchanged, and the result comes back as is. That covers execution control,
 * breakpoints, memory-map and target queries, and event accessors. The superclass holds that
 * object, and getDelegate fetches and narrows it again on every call, so this class keeps no state
 * of its own. No method catches anything, so exceptions from the delegate reach the caller
 * directly. Objects the delegate returns (events, memory, registers, values, transactions) are
 * passed out as they are, not wrapped again.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.IOnChipAnalysis;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPipeLine;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IRegisteredView;
import com.ti.debug.engine.IRouterSystemFeature;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.data.IGelTextOutData;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

/**
 * Not final, so a subclass can override single forwarding methods while getDelegate stays fixed.
 */
public class PxyDspUser extends PxyServerObject implements IDspUser
{
    /**
     * Protected, so only subclasses and classes in this package can build the wrapper; the
     * argument goes up unchanged and is what getDelegate later relies on getting back as an
     * IDspUser.
     */
    protected PxyDspUser(IDspUser refDspUser)
    {
        super(refDspUser);
    }

    /**
     * Final so no subclass can redirect where calls go. The cast holds as long as the superclass
     * returns the IDspUser passed to the constructor, and would throw ClassCastException
     * otherwise. The covariant return lets every method below call IDspUser members without
     * casting again.
     */
    @Override
    protected final IDspUser getDelegate()
    {
        return (IDspUser)super.getDelegate();
    }

    /**
     * Address, expression and line breakpoints each map one-to-one onto the delegate method of the
     * same name; the condition string is not parsed or checked here, so any handling of it is the
     * delegate's.
     */
    @Override
    public void addBreakpoint(IDspValue addr, String condition)
    {
        getDelegate().addBreakpoint(addr, condition);
    }

    @Override
    public void addBreakPointByExpression(String bkptExpression, String condition)
    {
        getDelegate().addBreakPointByExpression(bkptExpression, condition);
    }

    @Override
    public void addBreakPointByLine(String srcFileName, int lineNumber, String condition)
    {
        getDelegate().addBreakPointByLine(srcFileName, lineNumber, condition);
    }

    /**
     * The six arguments must stay in the delegate's declared order; ioAddr and profileAddr are
     * both IDspValue, so swapping them would still compile but send the wrong address.
     */
    @Override
    public void addProbePointFileIO(String strFileIO, IDspValue ioAddr, int ioLength,
            boolean inout, IDspValue profileAddr, String condition)
    {
        getDelegate().addProbePointFileIO(strFileIO, ioAddr, ioLength, inout, profileAddr, condition);
    }

    /**
     * strFileIO and strFileName are both Strings, so a swapped pair would compile silently; keep
     * the order matching the delegate's signature.
     */
    @Override
    public void addProbePointFileIOByLine(String strFileIO, IDspValue ioAddr, int ioLength,
            boolean inout, String strFileName, int lineNumber, String condition)
    {
        getDelegate().addProbePointFileIOByLine(strFileIO, ioAddr, ioLength, inout, strFileName, lineNumber,
                condition);
    }

    /**
     * This and the other per-page queries (addrSizeInBits, wordSizeInBits, nameOfMemoryPage) take
     * the page number as given; nothing here checks it against numberOfMemoryPages.
     */
    @Override
    public short addressableDataSizeInBits(short pageNum)
    {
        return getDelegate().addressableDataSizeInBits(pageNum);
    }

    @Override
    public int addrSizeInBits(short pageNumber)
    {
        return getDelegate().addrSizeInBits(pageNumber);
    }

    @Override
    public void animate()
    {
        getDelegate().animate();
    }

    /**
     * The stepping and run commands return nothing, so this proxy reports no outcome to the
     * caller; any result must come through exceptions or the event objects exposed further down.
     */
    @Override
    public void asmStepInto()
    {
        getDelegate().asmStepInto();
    }

    @Override
    public void asmStepOver()
    {
        getDelegate().asmStepOver();
    }

    @Override
    public boolean breakPointSet(IDspValue bkptAddr)
    {
        return getDelegate().breakPointSet(bkptAddr);
    }

    @Override
    public boolean breakPointSetByLine(String srcFileName, int lineNumber)
    {
        return getDelegate().breakPointSetByLine(srcFileName, lineNumber);
    }

    @Override
    public boolean capableLowPowerRun()
    {
        return getDelegate().capableLowPowerRun();
    }

    @Override
    public int connectionStatus()
    {
        return getDelegate().connectionStatus();
    }

    /**
     * The created object is the delegate's own, not wrapped in another proxy, so later calls on it
     * go to it directly rather than through this class.
     */
    @Override
    public IDspMemory createDspMemory(IDspValue startAddress, int length, short pageNumber)
    {
        return getDelegate().createDspMemory(startAddress, length, pageNumber);
    }

    @Override
    public IDspRegister createDspRegister(int startRegisterID)
    {
        return getDelegate().createDspRegister(startRegisterID);
    }

    /**
     * Three overloads. Java picks one by the caller's static argument types, and each goes to the
     * same-signature overload on the delegate: for example createDspValue(t, 5) with an
     * IDspValue.Type t reaches the int version, while createDspValue(t, 5L) reaches the long one.
     */
    @Override
    public IDspValue createDspValue(int type, int initialValue)
    {
        return getDelegate().createDspValue(type, initialValue);
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type type, int initialValue)
    {
        return getDelegate().createDspValue(type, initialValue);
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type type, long initialValue)
    {
        return getDelegate().createDspValue(type, initialValue);
    }

    @Override
    public boolean disconnectCapable()
    {
        return getDelegate().disconnectCapable();
    }

    /**
     * The int result is the delegate's; it is not converted to a boolean or checked here.
     */
    @Override
    public int enableMemoryMap(boolean bMapOn)
    {
        return getDelegate().enableMemoryMap(bMapOn);
    }

    /**
     * The start and end IDspValue objects and both boolean arrays reach the delegate as the same
     * references, so whatever it writes into them (for instance bReadable[0]) is what the caller
     * reads afterwards.
     */
    @Override
    public boolean findMemoryMapSection(IDspValue ulAddress, short usPage,
            IDspValue pStartAddress, IDspValue pEndAddress, boolean[] bReadable,
            boolean[] bWriteable)
    {
        return getDelegate().findMemoryMapSection(ulAddress, usPage, pStartAddress,
                pEndAddress, bReadable, bWriteable);
    }

    @Override
    public void freeRun()
    {
        getDelegate().freeRun();
    }

    /**
     * The step permission getters are separate queries; none of the stepping methods below
     * consults them, so a step request is forwarded even when the matching getter would return
     * false.
     */
    @Override
    public boolean getAsmStepIntoAllowed()
    {
        return getDelegate().getAsmStepIntoAllowed();
    }

    @Override
    public boolean getAsmStepOverAllowed()
    {
        return getDelegate().getAsmStepOverAllowed();
    }

    @Override
    public int getDspRegisterID(String name)
    {
        return getDelegate().getDspRegisterID(name);
    }

    /**
     * fp is an out-parameter: the caller's object is handed on as the same reference, so any value
     * the delegate stores in it is visible to the caller.
     */
    @Override
    public void getFP(IDspValue fp)
    {
        getDelegate().getFP(fp);
    }

    @Override
    public IGelFiles getGelFiles()
    {
        return getDelegate().getGelFiles();
    }

    @Override
    public boolean getGlobalBreakpoints()
    {
        return getDelegate().getGlobalBreakpoints();
    }

    @Override
    public boolean getMapOn()
    {
        return getDelegate().getMapOn();
    }

    /**
     * Readable and writable checks take pageNum, startAddress and length exactly as given; no
     * range or overflow check on the address span happens here.
     */
    @Override
    public boolean getMemoryReadable(short pageNum, IDspValue startAddress, IDspValue length)
    {
        return getDelegate().getMemoryReadable(pageNum, startAddress, length);
    }

    @Override
    public boolean getMemoryWritable(short pageNum, IDspValue startAddress, IDspValue length)
    {
        return getDelegate().getMemoryWritable(pageNum, startAddress, length);
    }

    @Override
    public IOnChipAnalysis getOnChipAnalysis()
    {
        return getDelegate().getOnChipAnalysis();
    }

    /**
     * Same out-parameter pattern as getFP: pc is passed on by reference for the delegate to fill.
     */
    @Override
    public void getPC(IDspValue pc)
    {
        getDelegate().getPC(pc);
    }

    @Override
    public IPinConnect getPinConnect()
    {
        return getDelegate().getPinConnect();
    }

    @Override
    public IPipeLine getPipeLine()
    {
        return getDelegate().getPipeLine();
    }

    @Override
    public IPortConnect getPortConnect()
    {
        return getDelegate().getPortConnect();
    }

    @Override
    public boolean getPower()
    {
        return getDelegate().getPower();
    }

    @Override
    public int getProcessorID()
    {
        return getDelegate().getProcessorID();
    }

    @Override
    public boolean getSecure()
    {
        return getDelegate().getSecure();
    }

    @Override
    public boolean getStepIntoAllowed()
    {
        return getDelegate().getStepIntoAllowed();
    }

    @Override
    public boolean getStepOutAllowed()
    {
        return getDelegate().getStepOutAllowed();
    }

    @Override
    public boolean getStepOverAllowed()
    {
        return getDelegate().getStepOverAllowed();
    }

    @Override
    public ISymbolManager getSymbolManager()
    {
        return getDelegate().getSymbolManager();
    }

    /**
     * The boolean comes straight from the delegate, and symbolValue is the caller's own object, so
     * a value written into it carries back with no copy.
     */
    @Override
    public boolean getSymbolValue(String symbolName, IDspValue symbolValue)
    {
        return getDelegate().getSymbolValue(symbolName, symbolValue);
    }

    @Override
    public int getTargetFamilyID()
    {
        return getDelegate().getTargetFamilyID();
    }

    @Override
    public int getTargetRev()
    {
        return getDelegate().getTargetRev();
    }

    @Override
    public int getTargetSubFamilyID()
    {
        return getDelegate().getTargetSubFamilyID();
    }

    @Override
    public int getTargetType()
    {
        return getDelegate().getTargetType();
    }

    @Override
    public int getTaskRunningState()
    {
        return getDelegate().getTaskRunningState();
    }

    @Override
    public int getTaskRunningState2()
    {
        return getDelegate().getTaskRunningState2();
    }

    /**
     * The int result is returned while vbPowered and vbSecured, passed as the caller's arrays,
     * carry any extra values the delegate writes into them.
     */
    @Override
    public int getTaskRunningState3(boolean[] vbPowered, boolean[] vbSecured)
    {
        return getDelegate().getTaskRunningState3(vbPowered, vbSecured);
    }

    @Override
    public void halt()
    {
        getDelegate().halt();
    }

    @Override
    public void lowPowerRun()
    {
        getDelegate().lowPowerRun();
    }

    /**
     * Start, end, page and both access flags are forwarded unchanged; nothing here checks that
     * startAddress lies before endAddress.
     */
    @Override
    public void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress, short pageNumber,
            boolean readable, boolean writable)
    {
        getDelegate().modifyMemoryMap(startAddress, endAddress, pageNumber, readable, writable);
    }

    /**
     * The iterations count is not checked in any of the multiple-step or multiple-run methods, so
     * zero or negative values reach the delegate as they are.
     */
    @Override
    public void multipleAsmStepInto(int iterations)
    {
        getDelegate().multipleAsmStepInto(iterations);
    }

    @Override
    public void multipleAsmStepOver(int iterations)
    {
        getDelegate().multipleAsmStepOver(iterations);
    }

    @Override
    public void multipleRun(String condition, int iterations)
    {
        getDelegate().multipleRun(condition, iterations);
    }

    @Override
    public void multipleSrcStepInto(int iterations)
    {
        getDelegate().multipleSrcStepInto(iterations);
    }

    @Override
    public void multipleSrcStepOver(int iterations)
    {
        getDelegate().multipleSrcStepOver(iterations);
    }

    @Override
    public void multipleStepOut(int iterations)
    {
        getDelegate().multipleStepOut(iterations);
    }

    /**
     * The returned count is not cached, so each call asks the delegate again.
     */
    @Override
    public short numberOfMemoryPages()
    {
        return getDelegate().numberOfMemoryPages();
    }

    @Override
    public boolean probePointSet(IDspValue probeptAddr)
    {
        return getDelegate().probePointSet(probeptAddr);
    }

    @Override
    public void removeBreakpoint(IDspValue addr)
    {
        getDelegate().removeBreakpoint(addr);
    }

    @Override
    public void removeBreakpointByLine(String srcFileName, int lineNumber)
    {
        getDelegate().removeBreakpointByLine(srcFileName, lineNumber);
    }

    /**
     * symbolsOnly is passed through as given; the method returns nothing, so completion cannot be
     * seen from this call.
     */
    @Override
    public void requestFileLoad(String programPath, boolean symbolsOnly)
    {
        getDelegate().requestFileLoad(programPath, symbolsOnly);
    }

    @Override
    public void reset()
    {
        getDelegate().reset();
    }

    /**
     * isRestartAllowed is not consulted here before restart; the request goes straight to the
     * delegate either way.
     */
    @Override
    public void restart()
    {
        getDelegate().restart();
    }

    @Override
    public boolean isRestartAllowed()
    {
        return getDelegate().isRestartAllowed();
    }

    /**
     * hasDebugStateToRestore and restoreDebugState are forwarded independently; no check ties the
     * second to the first.
     */
    @Override
    public boolean hasDebugStateToRestore()
    {
        return getDelegate().hasDebugStateToRestore();
    }

    @Override
    public void restoreDebugState()
    {
        getDelegate().restoreDebugState();
    }

    /**
     * run() and run(String) keep separate delegate targets, so a null condition given to the
     * one-argument form is not turned into the no-argument call.
     */
    @Override
    public void run()
    {
        getDelegate().run();
    }

    @Override
    public void run(String condition)
    {
        getDelegate().run(condition);
    }

    @Override
    public void setGlobalBreakpoints(boolean value)
    {
        getDelegate().setGlobalBreakpoints(value);
    }

    @Override
    public void srcStepInto()
    {
        getDelegate().srcStepInto();
    }

    @Override
    public void srcStepOver()
    {
        getDelegate().srcStepOver();
    }

    @Override
    public void stepInto()
    {
        getDelegate().stepInto();
    }

    @Override
    public void stepOut()
    {
        getDelegate().stepOut();
    }

    @Override
    public void stepOver()
    {
        getDelegate().stepOver();
    }

    @Override
    public void targetConnect()
    {
        getDelegate().targetConnect();
    }

    @Override
    public void targetDisconnect()
    {
        getDelegate().targetDisconnect();
    }

    @Override
    public int wordSizeInBits(short pageNumber)
    {
        return getDelegate().wordSizeInBits(pageNumber);
    }

    @Override
    public boolean isCompatibleCPUFamily(String cpuFamily)
    {
        return getDelegate().isCompatibleCPUFamily(cpuFamily);
    }

    /**
     * This two-argument overload returns a MemoryMapInfo object instead of filling out-parameters
     * like the six-argument form; each reaches its matching delegate overload.
     */
    @Override
    public MemoryMapInfo findMemoryMapSection(IDspValue ulAddress, short usPage)
    {
        return getDelegate().findMemoryMapSection(ulAddress, usPage);
    }

    @Override
    public String nameOfMemoryPage(short pageNumber)
    {
        return getDelegate().nameOfMemoryPage(pageNumber);
    }

    @Override
    public boolean capableFreeRun()
    {
        return getDelegate().capableFreeRun();
    }

    @Override
    public String getISAFamily()
    {
        return getDelegate().getISAFamily();
    }

    @Override
    public IDisAsmManager createDisAsmManager()
    {
        return getDelegate().createDisAsmManager();
    }

    /**
     * Separate from targetDisconnect(); no default for forced is chosen here, so each form reaches
     * its own delegate method.
     */
    @Override
    public void targetDisconnect(boolean forced)
    {
        getDelegate().targetDisconnect(forced);
    }

    @Override
    public boolean getSrcStepIntoAllowed()
    {
        return getDelegate().getSrcStepIntoAllowed();
    }

    @Override
    public boolean getSrcStepOverAllowed()
    {
        return getDelegate().getSrcStepOverAllowed();
    }

    @Override
    public void multipleStepInto(int iterations)
    {
        getDelegate().multipleStepInto(iterations);
    }

    @Override
    public void multipleStepOver(int iterations)
    {
        getDelegate().multipleStepOver(iterations);
    }

    @Override
    public boolean capableGlobalBreakpoints()
    {
        return getDelegate().capableGlobalBreakpoints();
    }

    /**
     * Three overloads (enum access type, raw int, and read flag with location) each keep their own
     * delegate target; nothing here converts between the enum and int forms.
     */
    @Override
    public boolean allowUserToPerform(AccessType accessType)
    {
        return getDelegate().allowUserToPerform(accessType);
    }

    @Override
    public boolean allowUserToPerform(int accessType)
    {
        return getDelegate().allowUserToPerform(accessType);
    }

    /**
     * The returned transaction is the delegate's object and this class keeps no reference to it,
     * so finishing it is left to the caller who holds it.
     */
    @Override
    public ITransaction beginRefresh()
    {
        return getDelegate().beginRefresh();
    }

    /**
     * viewName is forwarded unchanged, and the returned registration is passed out without being
     * tracked here.
     */
    @Override
    public IRegisteredView registerViewForRefresh(String viewName)
    {
        return getDelegate().registerViewForRefresh(viewName);
    }

    @Override
    public boolean capableExecutionControl()
    {
        return getDelegate().capableExecutionControl();
    }

    @Override
    public boolean capableProgramOrSymbolLoad()
    {
        return getDelegate().capableProgramOrSymbolLoad();
    }

    @Override
    public boolean isProgramLoaded()
    {
        return getDelegate().isProgramLoaded();
    }

    @Override
    public void requestReload()
    {
        getDelegate().requestReload();
    }

    @Override
    public boolean capableDisassembly()
    {
        return getDelegate().capableDisassembly();
    }

    @Override
    public boolean capableTargetProperties(TargetProperties property)
    {
        return getDelegate().capableTargetProperties(property);
    }

    /**
     * capableTargetProperties is not checked first, so callers that need that check must make it
     * themselves before requesting a get or set.
     */
    @Override
    public void requestPropertyGet(TargetProperties property, long propertyId)
    {
        getDelegate().requestPropertyGet(property, propertyId);
    }

    @Override
    public void requestPropertySet(TargetProperties property, long propertyId, long value)
    {
        getDelegate().requestPropertySet(property, propertyId, value);
    }

    @Override
    public long getNumRouterSystemFeatures()
    {
        return getDelegate().getNumRouterSystemFeatures();
    }

    /**
     * index is not bounded against getNumRouterSystemFeatures here; an out-of-range value reaches
     * the delegate unchanged.
     */
    @Override
    public IRouterSystemFeature getRouterSystemFeature(long index)
    {
        return getDelegate().getRouterSystemFeature(index);
    }

    @Override
    public boolean isRouterSystemFeatureCapable()
    {
        return getDelegate().isRouterSystemFeatureCapable();
    }

    /**
     * Severity, message and details are passed on unchanged; nothing is logged or filtered here.
     */
    @Override
    public void reportError(ErrorSeverity severity, String message, String details)
    {
        getDelegate().reportError(severity, message, details);
    }

    /**
     * The getter and setter share a name and differ only by parameter; each goes to the
     * same-shaped delegate method.
     */
    @Override
    public boolean areControlPointsUsable()
    {
        return getDelegate().areControlPointsUsable();
    }

    @Override
    public void areControlPointsUsable(boolean usable)
    {
        getDelegate().areControlPointsUsable(usable);
    }

    /**
     * From here on the event accessors return the delegate's event objects themselves, so a
     * listener added through one is registered on the delegate's event, not on anything owned by
     * this proxy.
     */
    @Override
    public ISimpleEvent onAlreadyRunning()
    {
        return getDelegate().onAlreadyRunning();
    }

    @Override
    public ISimpleEvent onEmulatorReset()
    {
        return getDelegate().onEmulatorReset();
    }

    @Override
    public IStringEvent onError()
    {
        return getDelegate().onError();
    }

    /**
     * The deprecation mark makes uses through this type draw a compiler warning; the call itself
     * is still forwarded unchanged.
     */
    @Override
    @Deprecated
    public IBooleanEvent onExtMemoryChanged()
    {
        return getDelegate().onExtMemoryChanged();
    }

    @Override
    public IStringEvent onFatal()
    {
        return getDelegate().onFatal();
    }

    @Override
    public IObjectEvent<IFileLoadedEventData> onFileLoaded()
    {
        return getDelegate().onFileLoaded();
    }

    /**
     * The generic event type is returned without conversion, so listeners receive exactly the data
     * type the delegate produces.
     */
    @Override
    public IObjectEvent<IEventData<IDspValue>> onHalt()
    {
            return getDelegate().onHalt();
    }

    @Override
    public ISimpleEvent onHaltOnResetChanged()
    {
        return getDelegate().onHaltOnResetChanged();
    }

    @Override
    public ISimpleEvent onHeldInReset()
    {
        return getDelegate().onHeldInReset();
    }

    @Override
    public IStringEvent onInfo()
    {
        return getDelegate().onInfo();
    }

    @Override
    public ISimpleEvent onPowerStatusChanged()
    {
        return getDelegate().onPowerStatusChanged();
    }

    @Override
    public INumberEvent onReset()
    {
        return getDelegate().onReset();
    }

    @Override
    public INumberEvent onRestart()
    {
        return getDelegate().onRestart();
    }

    @Override
    public ISimpleEvent onRunning()
    {
        return getDelegate().onRunning();
    }

    @Override
    public ISimpleEvent onSecureStatusChanged()
    {
        return getDelegate().onSecureStatusChanged();
    }

    @Override
    public ISimpleEvent onStartFileLoad()
    {
        return getDelegate().onStartFileLoad();
    }

    @Override
    public IStringEvent onStdErr()
    {
        return getDelegate().onStdErr();
    }

    @Override
    public IStringEvent onStdOut()
    {
        return getDelegate().onStdOut();
    }

    @Override
    public IStringEvent onWarning()
    {
        return getDelegate().onWarning();
    }

    @Override
    public ISimpleEvent onConnected()
    {
        return getDelegate().onConnected();
    }

    @Override
    public ISimpleEvent onConnectFailed()
    {
        return getDelegate().onConnectFailed();
    }

    @Override
    public ISimpleEvent onConnecting()
    {
        return getDelegate().onConnecting();
    }

    @Override
    public ISimpleEvent onDisconnected()
    {
        return getDelegate().onDisconnected();
    }

    @Override
    public IBooleanEvent onDisconnecting()
    {
        return getDelegate().onDisconnecting();
    }

    @Override
    public ISimpleEvent onMemoryMapUpdate()
    {
        return getDelegate().onMemoryMapUpdate();
    }

    @Override
    public IBooleanEvent onNewSymbols()
    {
        return getDelegate().onNewSymbols();
    }

    @Override
    public ISimpleEvent onNewSymbolsOffline()
    {
        return getDelegate().onNewSymbolsOffline();
    }

    @Override
    public IBooleanEvent onRemoveDebugState()
    {
        return getDelegate().onRemoveDebugState();
    }

    @Override
    public ISimpleEvent onRestoreDebugState()
    {
        return getDelegate().onRestoreDebugState();
    }

    @Override
    public IBooleanEvent onGlobalBreakpointsChanged()
    {
        return getDelegate().onGlobalBreakpointsChanged();
    }

    @Override
    public IObjectEvent<IGelTextOutData> onTextOut()
    {
        return getDelegate().onTextOut();
    }

    @Override
    public ISimpleEvent onWindowRefresh()
    {
        return getDelegate().onWindowRefresh();
    }

    @Override
    public ISimpleEvent onAllowedUserAccessesChanged()
    {
            return getDelegate().onAllowedUserAccessesChanged();
    }

   @Override
   public ISimpleEvent onRefresh()
   {
        return getDelegate().onRefresh();
   }

   @Override
   public IObjectEvent<IStdInDialog> onStdIn()
   {
       return getDelegate().onStdIn();
   }

   @Override
   public IObjectEvent<IRefreshEventData> onRefreshWithReason()
   {
       return getDelegate().onRefreshWithReason();
   }

   @Override
   public IObjectEvent<IPriorityFileLoadedEventData> onPriorityFileLoaded()
   {
       return getDelegate().onPriorityFileLoaded();
   }

    @Override
    public IObjectEvent<ITargetPropertyData> onPropertyGet()
    {
        return getDelegate().onPropertyGet();
    }

    @Override
    public IObjectEvent<ITargetPropertyData> onPropertySet()
    {
        return getDelegate().onPropertySet();
    }

    @Override
    public IObjectEvent<IControlPointEventData> onControlPointHit()
    {
        return getDelegate().onControlPointHit();
    }

    @Override
    public ISimpleEvent onGelFileListChanged()
    {
        return getDelegate().onGelFileListChanged();
    }

    @Override
    public ISimpleEvent onExecutionStatusChanged()
    {
        return getDelegate().onExecutionStatusChanged();
    }

    @Override
    public IDspTask getParentTask()
    {
        return getDelegate().getParentTask();
    }

    /**
     * The callback goes to the delegate as is, and the returned ICancelable is the delegate's, so
     * cancelling it acts on the delegate's operation directly.
     */
    @Override
    public ICancelable goMain(IStringEventListener callback)
    {
        return getDelegate().goMain(callback);
    }

    @Override
    public boolean allowUserToPerform(boolean read, ITargetLocation location)
    {
        return getDelegate().allowUserToPerform(read, location);
    }

    /**
     * Deprecated like onExtMemoryChanged: callers get a warning, but the event object still comes
     * from the delegate.
     */
    @Override
    @Deprecated
    public IObjectEvent<IMemoryAccessEventData> onMemoryUpdate()
    {
        return getDelegate().onMemoryUpdate();
    }

    /**
     * page is not checked against numberOfMemoryPages here; any short value is passed on
     * unchanged.
     */
    @Override
    public boolean shouldHidePage(short page)
    {
        return getDelegate().shouldHidePage(page);
    }
}
