/*
 * Serves one task's user as a thin layer over the host user object. Calls go to that object, to
 * the run-control and connect/disconnect interfaces queried from it, or to the task, processor
 * info, breakpoint manager and register server given to the constructor. data() unwraps engine
 * values into host target data, and wrap() turns host results that have no engine type into
 * HostObject. Every event is built once as a field, so listeners stay attached across getter
 * calls. Field initializers run after super(user) but before the constructor body, so they must
 * not read the four collaborator fields.
 */
package com.ti.debug.engine.impl;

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
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterServer;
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
import com.ti.debug.engine.events.data.impl.ControlPointEventData;
import com.ti.debug.engine.events.data.impl.RefreshEventData;
import com.ti.debug.engine.events.impl.ManagedBooleanEvent;
import com.ti.debug.engine.events.impl.ManagedNumberEvent;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.MemoryAccessEventDataTranslator;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;
import com.ti.xpcom.interfaces.dsIControlPointEventData;
import com.ti.xpcom.interfaces.dsIDspUser;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRunControl;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The user of one task. Each call goes to the collaborator that owns it (task, processor info,
 * breakpoint manager, register server) or to the host user object and the interfaces queried
 * from it (run control, connect/disconnect, refresh events). The events wrap the host's events
 * and are created once, so listeners stay attached.
 */
public class DspUser extends AComparableDisposable<dsIDspUser> implements IDspUser
{
    /**
     * This is the owning task; GEL files, symbols, disassembly, memory and register access all go
     * through it.
     */
    private final DspTask task;
    /**
     * Family, sub-family, type and revision are read from here, while the processor ID comes from
     * the host user.
     */
    private final IProcessorInfo processorInfo;
    private final BreakpointManager bpMgr;
    private final IRegisterServer regServer;
    /**
     * Queried once at field initialization. run, conditional run, freeRun, halt, animate, restart,
     * the capability flags and getTaskRunningState use it. Stepping, reset, multipleRun and
     * lowPowerRun go to the host user directly. The field is package-private, so other classes in
     * the package can reach it.
     */
    final dsIRunControl wrappedRunControl =
            (dsIRunControl)wrappedObject.queryInterface(dsIRunControl.DSIRUNCONTROL_IID);
    /**
     * The connection methods and the five connection events use this. It is declared above those
     * event fields, and Java runs field initializers in textual order, so it is set before they
     * read it.
     */
    private final dsIConnectDisconnect connection = (dsIConnectDisconnect)wrappedObject
            .queryInterface(dsIConnectDisconnect.DSICONNECTDISCONNECT_IID);

    DspUser(DspTask task, dsIDspUser user, IProcessorInfo processorInfo, BreakpointManager bpMgr,
            IRegisterServer regServer)
    {
        // This must come first. The field initializers, including the interface queries and all
        // events, run right after it and before the assignments below.
        super(user);
        this.task = task;
        this.processorInfo = processorInfo;
        this.bpMgr = bpMgr;
        this.regServer = regServer;
    }

    /**
     * Passes null through, so optional host arguments stay null. Any IDspValue that is not a
     * DspValue fails with ClassCastException.
     */
    private static dsITargetData data(IDspValue value)
    {
        return (null == value) ? null : ((DspValue)value).getWrappedTargetData();
    }

    private static HostObject wrap(nsISupports object)
    {
        // Each call makes a new wrapper, and a null host result stays null, so callers can test
        // for absence.
        return (null == object) ? null : new HostObject(object);
    }

    //=================================================================================
    // Task and collaborators
    //
    @Override
    public IDspTask getParentTask()
    {
        return task;
    }

    @Override
    public IGelFiles getGelFiles()
    {
        // These are resolved through the task, not through the host user object.
        return task.getGelFiles();
    }

    @Override
    public IPinConnect getPinConnect()
    {
        return task.getPinConnect();
    }

    @Override
    public IPortConnect getPortConnect()
    {
        return task.getPortConnect();
    }

    @Override
    public ISymbolManager getSymbolManager()
    {
        return task.getSymbolManager();
    }

    @Override
    public IDisAsmManager createDisAsmManager()
    {
        return task.createDisAsmManager();
    }

    @Override
    public IOnChipAnalysis getOnChipAnalysis()
    {
        // The on-chip analysis and pipeline objects come back as fresh HostObject wrappers on each
        // call.
        return wrap(wrappedObject.getOnChipAnalysis());
    }

    @Override
    public IPipeLine getPipeLine()
    {
        return wrap(wrappedObject.getPipeLine());
    }

    //=================================================================================
    // Target information
    //
    @Override
    public int getProcessorID()
    {
        // This is the one target identifier read from the host user. The four below come from
        // processorInfo.
        return wrappedObject.getProcessorID();
    }

    @Override
    public int getTargetFamilyID()
    {
        return processorInfo.getTargetFamilyID();
    }

    @Override
    public int getTargetSubFamilyID()
    {
        return processorInfo.getTargetSubFamilyID();
    }

    @Override
    public int getTargetType()
    {
        return processorInfo.getTargetType();
    }

    @Override
    public int getTargetRev()
    {
        return processorInfo.getTargetRev();
    }

    @Override
    public String getISAFamily()
    {
        return wrappedObject.getISAFamily();
    }

    @Override
    public boolean isCompatibleCPUFamily(String cpuFamily)
    {
        return wrappedObject.isCompatibleCPUFamily(cpuFamily);
    }

    @Override
    public boolean getPower()
    {
        return wrappedObject.getPower();
    }

    @Override
    public boolean getSecure()
    {
        return wrappedObject.getSecure();
    }

    //=================================================================================
    // Connection
    //
    @Override
    public void targetConnect()
    {
        connection.connect();
    }

    @Override
    public void targetDisconnect()
    {
        // The no-argument form is an unforced disconnect, the same as targetDisconnect(false).
        connection.disconnect(false);
    }

    @Override
    public void targetDisconnect(boolean forced)
    {
        connection.disconnect(forced);
    }

    @Override
    public boolean disconnectCapable()
    {
        return connection.getDisconnectCapable();
    }

    @Override
    public int connectionStatus()
    {
        return connection.getConnectionStatus();
    }

    //=================================================================================
    // Execution control
    //
    @Override
    public boolean capableExecutionControl()
    {
        return wrappedRunControl.getCapableExecutionControl();
    }

    @Override
    public boolean capableFreeRun()
    {
        return wrappedRunControl.getCapableFreeRun();
    }

    @Override
    public boolean capableLowPowerRun()
    {
        return wrappedRunControl.getCapableLowPowerRun();
    }

    @Override
    public void run()
    {
        wrappedRunControl.run();
    }

    @Override
    public void run(String condition)
    {
        // A conditional run goes through run control, while multipleRun below goes to the host
        // user object with its condition and count.
        wrappedRunControl.runWithCondition(condition);
    }

    @Override
    public void multipleRun(String condition, int iterations)
    {
        wrappedObject.multipleRun(condition, iterations);
    }

    @Override
    public void freeRun()
    {
        wrappedRunControl.freeRun();
    }

    @Override
    public void lowPowerRun()
    {
        wrappedObject.lowPowerRun();
    }

    @Override
    public void halt()
    {
        wrappedRunControl.halt();
    }

    @Override
    public void animate()
    {
        wrappedRunControl.animate();
    }

    @Override
    public void reset()
    {
        wrappedObject.reset();
    }

    @Override
    public void restart()
    {
        wrappedRunControl.restart();
    }

    @Override
    public boolean isRestartAllowed()
    {
        // Restart permission is only an access-rights query; restart() itself calls run control
        // without checking it.
        return allowUserToPerform(AccessType.ACCESS_TYPE_RESTART);
    }

    /**
     * Runs to main through the GEL call GEL_Go( main ).
     */
    @Override
    public ICancelable goMain(IStringEventListener callback)
    {
        // The GEL call is handed to the task's expression evaluator. The evaluator returns the
        // ICancelable and reports the result string to callback.
        return task.getExpressionEvaluator().evaluateGELBuiltinAsAPI("GEL_Go( main )", callback);
    }

    // Single steps are multiple steps with one iteration
    @Override
    public void stepInto()
    {
        multipleStepInto(1);
    }

    @Override
    public void stepOver()
    {
        multipleStepOver(1);
    }

    @Override
    public void stepOut()
    {
        multipleStepOut(1);
    }

    @Override
    public void asmStepInto()
    {
        multipleAsmStepInto(1);
    }

    @Override
    public void asmStepOver()
    {
        multipleAsmStepOver(1);
    }

    @Override
    public void srcStepInto()
    {
        multipleSrcStepInto(1);
    }

    @Override
    public void srcStepOver()
    {
        multipleSrcStepOver(1);
    }

    @Override
    public void multipleStepInto(int iterations)
    {
        // Iteration counts go to the host unchanged. Zero or negative counts are not screened
        // here, and the single-step methods above always pass 1.
        wrappedObject.stepInto(iterations);
    }

    @Override
    public void multipleStepOver(int iterations)
    {
        wrappedObject.stepOver(iterations);
    }

    @Override
    public void multipleStepOut(int iterations)
    {
        wrappedObject.stepOut(iterations);
    }

    @Override
    public void multipleAsmStepInto(int iterations)
    {
        wrappedObject.asmStepInto(iterations);
    }

    @Override
    public void multipleAsmStepOver(int iterations)
    {
        wrappedObject.asmStepOver(iterations);
    }

    @Override
    public void multipleSrcStepInto(int iterations)
    {
        wrappedObject.srcStepInto(iterations);
    }

    @Override
    public void multipleSrcStepOver(int iterations)
    {
        wrappedObject.srcStepOver(iterations);
    }

    /**
     * Each step permission getter maps to its own AccessType and asks the host through
     * allowUserToPerform, so the answer can change without this object noticing.
     */
    @Override
    public boolean getStepIntoAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_STEP_INTO);
    }

    @Override
    public boolean getStepOverAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_STEP_OVER);
    }

    @Override
    public boolean getStepOutAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_STEP_OUT);
    }

    @Override
    public boolean getAsmStepIntoAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_ASM_STEP_INTO);
    }

    @Override
    public boolean getAsmStepOverAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_ASM_STEP_OVER);
    }

    @Override
    public boolean getSrcStepIntoAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_SRC_STEP_INTO);
    }

    @Override
    public boolean getSrcStepOverAllowed()
    {
        return allowUserToPerform(AccessType.ACCESS_TYPE_SRC_STEP_OVER);
    }

    /**
     * @return the run control's execution state (one of dsIRunControl.STATUS_*)
     */
    @Override
    public int getTaskRunningState()
    {
        // The three one-element arrays only receive the host's out-parameters and are then
        // dropped. Only the returned execution state is used.
        return wrappedRunControl.getExecutionState(new boolean[1], new boolean[1], new int[1]);
    }

    @Override
    public int getTaskRunningState2()
    {
        // This is a separate host query on the user object, not derived from getTaskRunningState.
        return wrappedObject.getTaskRunningState2();
    }

    /**
     * Both arrays must have at least one element, or an ArrayIndexOutOfBoundsException is thrown
     * before the state is read. Power, security and state are three separate host calls, so they
     * are not one snapshot.
     */
    @Override
    public int getTaskRunningState3(boolean[] vbPowered, boolean[] vbSecured)
    {
        vbPowered[0] = getPower();
        vbSecured[0] = getSecure();
        return getTaskRunningState();
    }

    @Override
    public boolean hasDebugStateToRestore()
    {
        return wrappedObject.hasDebugStateToRestore();
    }

    @Override
    public void restoreDebugState()
    {
        wrappedObject.restoreDebugState();
    }

    //=================================================================================
    // Access rights (the host gets the AccessType ordinal)
    //
    @Override
    public boolean allowUserToPerform(AccessType accessType)
    {
        // The host receives the enum's ordinal, so reordering the AccessType constants changes
        // which right is checked. For example, the first constant is sent as 0.
        return allowUserToPerform(accessType.ordinal());
    }

    @Override
    public boolean allowUserToPerform(int accessType)
    {
        return wrappedObject.allowUserToPerform(accessType);
    }

    @Override
    public boolean allowUserToPerform(boolean read, ITargetLocation location)
    {
        // The location is ignored; only whether the access is a read or a write decides. For
        // example, read=true asks about ACCESS_TYPE_MEMORY_READ for any address.
        return allowUserToPerform(
                read ? AccessType.ACCESS_TYPE_MEMORY_READ : AccessType.ACCESS_TYPE_MEMORY_WRITE);
    }

    //=================================================================================
    // Breakpoints and probe points
    //
    @Override
    public void addBreakpoint(IDspValue addr, String condition)
    {
        // Breakpoint changes go through BreakpointManager. It throws IllegalStateException,
        // prefixed with the task name, when the host refuses to add a breakpoint.
        bpMgr.addBreakpoint(addr, condition);
    }

    @Override
    public void addBreakPointByExpression(String bkptExpression, String condition)
    {
        bpMgr.addBreakpointByExpression(bkptExpression, condition);
    }

    @Override
    public void addBreakPointByLine(String srcFileName, int lineNumber, String condition)
    {
        bpMgr.addBreakpointByLine(srcFileName, lineNumber, condition);
    }

    @Override
    public void removeBreakpoint(IDspValue addr)
    {
        // Removes every breakpoint at the address, enabled or disabled, not just one.
        bpMgr.removeBreakpoint(addr);
    }

    @Override
    public void removeBreakpointByLine(String srcFileName, int lineNumber)
    {
        bpMgr.removeBreakpointByLine(srcFileName, lineNumber);
    }

    @Override
    public boolean breakPointSet(IDspValue bkptAddr)
    {
        // True when at least one breakpoint, enabled or disabled, is at that address.
        return bpMgr.isSet(bkptAddr);
    }

    @Override
    public boolean breakPointSetByLine(String srcFileName, int lineNumber)
    {
        return bpMgr.isSetByLine(srcFileName, lineNumber);
    }

    @Override
    public void addProbePointFileIO(String strFileIO, IDspValue ioAddr, int ioLength,
            boolean inout, IDspValue profileAddr, String condition)
    {
        // Probe points bypass BreakpointManager and go to the host user directly. The I/O and
        // profile addresses are unwrapped, and null passes through as null.
        wrappedObject.addProbePointFileIO(strFileIO, data(ioAddr), ioLength, inout, data(profileAddr),
                condition);
    }

    @Override
    public void addProbePointFileIOByLine(String strFileIO, IDspValue ioAddr, int ioLength,
            boolean inout, String strFileName, int lineNumber, String condition)
    {
        wrappedObject.addProbePointFileIOByLine(strFileIO, data(ioAddr), ioLength, inout, strFileName,
                lineNumber, condition);
    }

    @Override
    public boolean probePointSet(IDspValue probeptAddr)
    {
        return wrappedObject.probePointSet(data(probeptAddr));
    }

    @Override
    public boolean capableGlobalBreakpoints()
    {
        return wrappedObject.getCapableGlobalBreakpoints();
    }

    @Override
    public boolean getGlobalBreakpoints()
    {
        return wrappedObject.getGlobalBreakpoints();
    }

    @Override
    public void setGlobalBreakpoints(boolean value)
    {
        wrappedObject.setGlobalBreakpoints(value);
    }

    @Override
    public boolean areControlPointsUsable()
    {
        return wrappedObject.getControlPointsUsable();
    }

    @Override
    public void areControlPointsUsable(boolean usable)
    {
        wrappedObject.setControlPointsUsable(usable);
    }

    //=================================================================================
    // Values, registers and symbols
    //
    /**
     * @param type the host's type code
     */
    @Override
    public IDspValue createDspValue(int type, int initialValue)
    {
        // The raw host type code goes straight to createTargetData64 on the task's memory access
        // object. This skips the typed path used by the other overloads.
        return new DspValue(task.getMemoryAccess().getWrappedObject().createTargetData64(type,
                initialValue));
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type type, int initialValue)
    {
        // The int is widened to long with its sign kept (for example -1 becomes -1L), so both
        // typed overloads share one path.
        return createDspValue(type, (long)initialValue);
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type type, long initialValue)
    {
        return task.getMemoryAccess().createDspValue(type, initialValue);
    }

    @Override
    public IDspMemory createDspMemory(IDspValue startAddress, int length, short pageNumber)
    {
        return task.getMemoryAccess().createDspMemory(startAddress, length, pageNumber);
    }

    @Override
    public IDspRegister createDspRegister(int startRegisterID)
    {
        return task.getRegisterAccess().createDspRegister(startRegisterID);
    }

    /**
     * @return the register's ID (its address), or -1 when there is no register of that name
     */
    @Override
    public int getDspRegisterID(String name)
    {
        // The name is looked up in the register server, and the register's address serves as its
        // ID. An unknown name gives -1 rather than an exception.
        IRegister register = regServer.findRegisterByName(name);
        return (null == register) ? -1 : register.getAddress();
    }

    @Override
    public void getPC(IDspValue pc)
    {
        // This returns nothing; pc's host target data is handed to the host, so the result lands
        // in the caller's own value. getFP works the same way.
        wrappedObject.getPC(data(pc));
    }

    @Override
    public void getFP(IDspValue fp)
    {
        wrappedObject.getFP(data(fp));
    }

    @Override
    public boolean getSymbolValue(String symbolName, IDspValue symbolValue)
    {
        // The boolean is the host's answer. symbolValue receives the value through its unwrapped
        // target data.
        return wrappedObject.getSymbolValue(symbolName, data(symbolValue));
    }

    //=================================================================================
    // Memory pages and map
    //
    @Override
    public short numberOfMemoryPages()
    {
        // Page counts, names and sizes come from the host as they are. No page number is
        // range-checked here.
        return wrappedObject.getNumberOfMemoryPages();
    }

    @Override
    public String nameOfMemoryPage(short pageNumber)
    {
        return wrappedObject.getNameOfMemoryPage(pageNumber);
    }

    @Override
    public boolean shouldHidePage(short page)
    {
        return wrappedObject.shouldHidePage(page);
    }

    @Override
    public int wordSizeInBits(short pageNumber)
    {
        return wrappedObject.getWordSizeInBits(pageNumber);
    }

    @Override
    public int addrSizeInBits(short pageNumber)
    {
        return wrappedObject.getAddrSizeInBits(pageNumber);
    }

    @Override
    public short addressableDataSizeInBits(short pageNum)
    {
        return wrappedObject.getAddressableDataSizeInBits(pageNum);
    }

    @Override
    public boolean getMemoryReadable(short pageNum, IDspValue startAddress, IDspValue length)
    {
        // Start and length are unwrapped to host target data; a null value goes to the host as
        // null.
        return wrappedObject.getMemoryReadable(pageNum, data(startAddress), data(length));
    }

    @Override
    public boolean getMemoryWritable(short pageNum, IDspValue startAddress, IDspValue length)
    {
        return wrappedObject.getMemoryWritable(pageNum, data(startAddress), data(length));
    }

    @Override
    public int enableMemoryMap(boolean bMapOn)
    {
        // Returns the host's int result unchanged.
        return wrappedObject.enableMemoryMap(bMapOn);
    }

    @Override
    public boolean getMapOn()
    {
        return wrappedObject.getMapOn();
    }

    @Override
    public void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress, short pageNumber,
            boolean readable, boolean writable)
    {
        wrappedObject.modifyMemoryMap(data(startAddress), data(endAddress), pageNumber, readable,
                writable);
    }

    @Override
    public boolean findMemoryMapSection(IDspValue ulAddress, short usPage,
            IDspValue pStartAddress, IDspValue pEndAddress, boolean[] bReadable,
            boolean[] bWriteable)
    {
        // In this out-parameter form, the start and end values and the one-element flag arrays
        // receive the section's bounds and access rights when the host returns true.
        return wrappedObject.findMemoryMapSection(data(ulAddress), usPage, data(pStartAddress),
                data(pEndAddress), bReadable, bWriteable);
    }

    /**
     * @return the section holding ulAddress, or null when no section holds it
     */
    @Override
    public MemoryMapInfo findMemoryMapSection(IDspValue ulAddress, short usPage)
    {
        // This convenience form creates the bound values and flag arrays, lets the out-parameter
        // overload fill them, and packages the result. An address in a readable but not writable
        // section gives MemoryMapInfo(start, end, true, false).
        MemoryAccess memory = task.getMemoryAccess();
        // Both bounds use the address's own type and page, so the host writes values of matching
        // width. The initial 0 is overwritten only when a section is found.
        IDspValue start = memory.createDspValue(ulAddress.getType(), 0L, usPage);
        IDspValue end = memory.createDspValue(ulAddress.getType(), 0L, usPage);
        boolean[] readable = new boolean[1];
        boolean[] writable = new boolean[1];
        // When the host finds no section, the created values are dropped and null is returned.
        return findMemoryMapSection(ulAddress, usPage, start, end, readable, writable)
                ? new MemoryMapInfo(start, end, readable[0], writable[0])
                : null;
    }

    //=================================================================================
    // Programs and symbols
    //
    @Override
    public boolean capableProgramOrSymbolLoad()
    {
        return task.getSymbolManager().capableProgramOrSymbolLoad();
    }

    @Override
    public boolean isProgramLoaded()
    {
        return task.getSymbolManager().isProgramLoaded();
    }

    @Override
    public void requestFileLoad(String programPath, boolean symbolsOnly)
    {
        // symbolsOnly chooses a symbol-only load over a full program load. Both paths pass null as
        // the symbol manager's second argument.
        if (symbolsOnly)
        {
            task.getSymbolManager().requestSymbolLoad(programPath, null);
        }
        else
        {
            task.getSymbolManager().requestFileLoad(programPath, null);
        }
    }

    @Override
    public void requestReload()
    {
        // A reload goes through the symbol manager, again with a null second argument.
        task.getSymbolManager().requestFileReload(null);
    }

    @Override
    public boolean capableDisassembly()
    {
        return wrappedObject.getCapableDisassembly();
    }

    //=================================================================================
    // Refresh, properties, router system, errors (the host gets the enum ordinals)
    //
    @Override
    public ITransaction beginRefresh()
    {
        // The host transaction is wrapped in a HostObject; null from the host stays null.
        return wrap(wrappedObject.beginRefresh());
    }

    @Override
    public IRegisteredView registerViewForRefresh(String viewName)
    {
        return wrap(wrappedObject.registerViewForRefresh(viewName));
    }

    @Override
    public boolean capableTargetProperties(TargetProperties property)
    {
        // TargetProperties travels as its ordinal, like AccessType and ErrorSeverity, so the
        // constant order must match the host's numbering.
        return wrappedObject.getCapableTargetProperties(property.ordinal());
    }

    @Override
    public void requestPropertyGet(TargetProperties property, long propertyId)
    {
        wrappedObject.requestPropertyGet(property.ordinal(), propertyId);
    }

    @Override
    public void requestPropertySet(TargetProperties property, long propertyId, long value)
    {
        wrappedObject.requestPropertySet(property.ordinal(), propertyId, value);
    }

    @Override
    public long getNumRouterSystemFeatures()
    {
        return wrappedObject.getNumRouterSystemFeatures();
    }

    @Override
    public IRouterSystemFeature getRouterSystemFeature(long index)
    {
        // The index is passed as given, with no check against getNumRouterSystemFeatures. Each
        // call returns a new HostObject.
        return wrap(wrappedObject.getRouterSystemFeature(index));
    }

    @Override
    public boolean isRouterSystemFeatureCapable()
    {
        return wrappedObject.getRouterSystemFeatureCapable();
    }

    @Override
    public void reportError(ErrorSeverity severity, String message, String details)
    {
        // The severity is sent as its ordinal; message and details go unchanged.
        wrappedObject.reportError(severity.ordinal(), message, details);
    }

    //=================================================================================
    // Events
    //
    private final ISimpleEvent connecting = new ManagedSimpleEvent(connection.onConnecting());
    /**
     * Each event wraps one host event and is made once per DspUser. The five connection events
     * read the connection field declared above, and the rest read the host user object.
     */
    private final ISimpleEvent connected = new ManagedSimpleEvent(connection.onConnected());
    private final ISimpleEvent connectFailed = new ManagedSimpleEvent(connection.onConnectFailed());
    private final IBooleanEvent disconnecting = new ManagedBooleanEvent(connection.onDisconnecting());
    private final ISimpleEvent disconnected = new ManagedSimpleEvent(connection.onDisconnected());
    private final ISimpleEvent running = new ManagedSimpleEvent(wrappedObject.onRunning());
    /**
     * Halt data reaches listeners as a HostObject, which serves as IEventData<IDspValue>.
     */
    private final IObjectEvent<IEventData<IDspValue>> halt =
            new ManagedObjectEvent<>(wrappedObject.onHalt(), translator(HostObject::new));
    private final ISimpleEvent alreadyRunning = new ManagedSimpleEvent(wrappedObject.onAlreadyRunning());
    private final ISimpleEvent executionStatusChanged =
            new ManagedSimpleEvent(wrappedObject.onExecutionStatusChanged());
    private final ISimpleEvent emulatorReset = new ManagedSimpleEvent(wrappedObject.onEmulatorReset());
    /**
     * Reset and restart are number events that pass on the host's number.
     */
    private final INumberEvent reset = new ManagedNumberEvent(wrappedObject.onReset());
    private final INumberEvent restart = new ManagedNumberEvent(wrappedObject.onRestart());
    private final ISimpleEvent haltOnResetChanged =
            new ManagedSimpleEvent(wrappedObject.onHaltOnResetChanged());
    private final ISimpleEvent heldInReset = new ManagedSimpleEvent(wrappedObject.onHeldInReset());
    private final ISimpleEvent powerStatusChanged =
            new ManagedSimpleEvent(wrappedObject.onPowerStatusChanged());
    private final ISimpleEvent secureStatusChanged =
            new ManagedSimpleEvent(wrappedObject.onSecureStatusChanged());
    private final ISimpleEvent allowedUserAccessesChanged =
            new ManagedSimpleEvent(wrappedObject.onAllowedUserAccessesChanged());
    /**
     * The message and console output events carry plain strings from the host.
     */
    private final IStringEvent info = new ManagedStringEvent(wrappedObject.onInfo());
    private final IStringEvent warning = new ManagedStringEvent(wrappedObject.onWarning());
    private final IStringEvent error = new ManagedStringEvent(wrappedObject.onError());
    private final IStringEvent fatal = new ManagedStringEvent(wrappedObject.onFatal());
    private final IStringEvent stdOut = new ManagedStringEvent(wrappedObject.onStdOut());
    private final IStringEvent stdErr = new ManagedStringEvent(wrappedObject.onStdErr());
    /**
     * Stdin requests, GEL text output, file-loaded data and property data all reach listeners as
     * HostObject, typed as the matching interface.
     */
    private final IObjectEvent<IStdInDialog> stdIn =
            new ManagedObjectEvent<>(wrappedObject.onStdIn(), translator(HostObject::new));
    private final IObjectEvent<IGelTextOutData> textOut =
            new ManagedObjectEvent<>(wrappedObject.onTextOut(), translator(HostObject::new));
    private final ISimpleEvent gelFileListChanged =
            new ManagedSimpleEvent(wrappedObject.onGelFileListChanged());
    private final ISimpleEvent startFileLoad = new ManagedSimpleEvent(wrappedObject.onStartFileLoad());
    private final IObjectEvent<IFileLoadedEventData> fileLoaded =
            new ManagedObjectEvent<>(wrappedObject.onFileLoaded(), translator(HostObject::new));
    private final IObjectEvent<IPriorityFileLoadedEventData> priorityFileLoaded =
            new ManagedObjectEvent<>(wrappedObject.onPriorityFileLoaded(), translator(HostObject::new));
    private final IBooleanEvent newSymbols = new ManagedBooleanEvent(wrappedObject.onNewSymbols());
    private final ISimpleEvent newSymbolsOffline =
            new ManagedSimpleEvent(wrappedObject.onNewSymbolsOffline());
    private final IBooleanEvent removeDebugState =
            new ManagedBooleanEvent(wrappedObject.onRemoveDebugState());
    private final ISimpleEvent restoreDebugState =
            new ManagedSimpleEvent(wrappedObject.onRestoreDebugState());
    private final ISimpleEvent memoryMapUpdate = new ManagedSimpleEvent(wrappedObject.onMemoryMapUpdate());
    private final IBooleanEvent extMemoryChanged =
            new ManagedBooleanEvent(wrappedObject.onExtMemoryChanged());
    /**
     * The method reference is bound once, so this field uses one MemoryAccessEventDataTranslator
     * for every memory update it delivers.
     */
    private final IObjectEvent<IMemoryAccessEventData> memoryUpdate = new ManagedObjectEvent<>(
            wrappedObject.onMemoryUpdate(), translator(new MemoryAccessEventDataTranslator()::translate));
    private final IBooleanEvent globalBreakpointsChanged =
            new ManagedBooleanEvent(wrappedObject.onGlobalBreakpointsChanged());
    /**
     * For each event, the host data is queried for dsIControlPointEventData and the cast result is
     * wrapped in ControlPointEventData.
     */
    private final IObjectEvent<IControlPointEventData> controlPointHit = new ManagedObjectEvent<>(
            wrappedObject.onControlPointHit(), translator(data -> new ControlPointEventData(
                    (dsIControlPointEventData)data.queryInterface(
                            dsIControlPointEventData.DSICONTROLPOINTEVENTDATA_IID))));
    private final IObjectEvent<ITargetPropertyData> propertyGet =
            new ManagedObjectEvent<>(wrappedObject.onPropertyGet(), translator(HostObject::new));
    private final IObjectEvent<ITargetPropertyData> propertySet =
            new ManagedObjectEvent<>(wrappedObject.onPropertySet(), translator(HostObject::new));
    private final ISimpleEvent windowRefresh = new ManagedSimpleEvent(wrappedObject.onWindowRefresh());
    private final ISimpleEvent refresh = new ManagedSimpleEvent(wrappedObject.onRefresh());
    /**
     * This has no direct host event on the user object. RefreshWithReason adapts the number event
     * of the host's refresh interface.
     */
    private final IObjectEvent<IRefreshEventData> refreshWithReason = new RefreshWithReason();

    /**
     * Adapts a plain function to AEventDataTranslator, so each event field can state its
     * conversion inline. The function runs for every event delivered.
     */
    private static <T> AEventDataTranslator<T> translator(Function<nsISupports, T> translate)
    {
        return new AEventDataTranslator<T>()
        {
            @Override
            public T translate(nsISupports data)
            {
                return translate.apply(data);
            }
        };
    }

    @Override
    public ISimpleEvent onConnecting()
    {
        // Each getter returns the same event object every time, so a listener removed through a
        // later call comes off the object it was added to.
        return connecting;
    }

    @Override
    public ISimpleEvent onConnected()
    {
        return connected;
    }

    @Override
    public ISimpleEvent onConnectFailed()
    {
        return connectFailed;
    }

    @Override
    public IBooleanEvent onDisconnecting()
    {
        return disconnecting;
    }

    @Override
    public ISimpleEvent onDisconnected()
    {
        return disconnected;
    }

    @Override
    public ISimpleEvent onRunning()
    {
        return running;
    }

    @Override
    public IObjectEvent<IEventData<IDspValue>> onHalt()
    {
        return halt;
    }

    @Override
    public ISimpleEvent onAlreadyRunning()
    {
        return alreadyRunning;
    }

    @Override
    public ISimpleEvent onExecutionStatusChanged()
    {
        return executionStatusChanged;
    }

    @Override
    public ISimpleEvent onEmulatorReset()
    {
        return emulatorReset;
    }

    @Override
    public INumberEvent onReset()
    {
        return reset;
    }

    @Override
    public INumberEvent onRestart()
    {
        return restart;
    }

    @Override
    public ISimpleEvent onHaltOnResetChanged()
    {
        return haltOnResetChanged;
    }

    @Override
    public ISimpleEvent onHeldInReset()
    {
        return heldInReset;
    }

    @Override
    public ISimpleEvent onPowerStatusChanged()
    {
        return powerStatusChanged;
    }

    @Override
    public ISimpleEvent onSecureStatusChanged()
    {
        return secureStatusChanged;
    }

    @Override
    public ISimpleEvent onAllowedUserAccessesChanged()
    {
        return allowedUserAccessesChanged;
    }

    @Override
    public IStringEvent onInfo()
    {
        return info;
    }

    @Override
    public IStringEvent onWarning()
    {
        return warning;
    }

    @Override
    public IStringEvent onError()
    {
        return error;
    }

    @Override
    public IStringEvent onFatal()
    {
        return fatal;
    }

    @Override
    public IStringEvent onStdOut()
    {
        return stdOut;
    }

    @Override
    public IStringEvent onStdErr()
    {
        return stdErr;
    }

    @Override
    public IObjectEvent<IStdInDialog> onStdIn()
    {
        return stdIn;
    }

    @Override
    public IObjectEvent<IGelTextOutData> onTextOut()
    {
        return textOut;
    }

    @Override
    public ISimpleEvent onGelFileListChanged()
    {
        return gelFileListChanged;
    }

    @Override
    public ISimpleEvent onStartFileLoad()
    {
        return startFileLoad;
    }

    @Override
    public IObjectEvent<IFileLoadedEventData> onFileLoaded()
    {
        return fileLoaded;
    }

    @Override
    public IObjectEvent<IPriorityFileLoadedEventData> onPriorityFileLoaded()
    {
        return priorityFileLoaded;
    }

    @Override
    public IBooleanEvent onNewSymbols()
    {
        return newSymbols;
    }

    @Override
    public ISimpleEvent onNewSymbolsOffline()
    {
        return newSymbolsOffline;
    }

    @Override
    public IBooleanEvent onRemoveDebugState()
    {
        return removeDebugState;
    }

    @Override
    public ISimpleEvent onRestoreDebugState()
    {
        return restoreDebugState;
    }

    @Override
    public ISimpleEvent onMemoryMapUpdate()
    {
        return memoryMapUpdate;
    }

    @Override
    @Deprecated
    public IBooleanEvent onExtMemoryChanged()
    {
        // This is deprecated but still backed by the event built above.
        return extMemoryChanged;
    }

    @Override
    @Deprecated
    public IObjectEvent<IMemoryAccessEventData> onMemoryUpdate()
    {
        return memoryUpdate;
    }

    @Override
    public IBooleanEvent onGlobalBreakpointsChanged()
    {
        return globalBreakpointsChanged;
    }

    @Override
    public IObjectEvent<IControlPointEventData> onControlPointHit()
    {
        return controlPointHit;
    }

    @Override
    public IObjectEvent<ITargetPropertyData> onPropertyGet()
    {
        return propertyGet;
    }

    @Override
    public IObjectEvent<ITargetPropertyData> onPropertySet()
    {
        return propertySet;
    }

    @Override
    public ISimpleEvent onWindowRefresh()
    {
        return windowRefresh;
    }

    @Override
    public ISimpleEvent onRefresh()
    {
        return refresh;
    }

    @Override
    public IObjectEvent<IRefreshEventData> onRefreshWithReason()
    {
        // The returned adapter keeps its own listener map, separate from the other events.
        return refreshWithReason;
    }

    /**
     * The host's refresh event (dsIRefreshEvents, a number event carrying the reason code), with
     * each code handed to the listeners as RefreshEventData.
     */
    private final class RefreshWithReason implements IObjectEvent<IRefreshEventData>
    {
        /**
         * This runs when the refreshWithReason field is initialized, after super(user), and
         * queries the host refresh interface once per DspUser.
         */
        private final INumberEvent reasons = new ManagedNumberEvent(((dsIRefreshEvents)wrappedObject
                .queryInterface(dsIRefreshEvents.DSIREFRESHEVENTS_IID)).onRefresh());
        /**
         * Each engine listener is mapped to its number adapter, so removal can find the exact
         * adapter instance. ConcurrentHashMap makes putIfAbsent and remove atomic for each key.
         */
        private final Map<IObjectEventListener<IRefreshEventData>, INumberEventListener> adapters =
                new ConcurrentHashMap<>();

        @Override
        public void addIObjectEventListener(IObjectEventListener<IRefreshEventData> listener)
        {
            // The reason is narrowed with an int cast; a reason of 2 reaches listeners as
            // RefreshEventData(2).
            INumberEventListener adapter = reason -> listener.onEvent(new RefreshEventData((int)reason));
            // Adding the same listener twice does nothing. The second adapter is discarded and the
            // host event keeps only one registration.
            if (null == adapters.putIfAbsent(listener, adapter))
            {
                reasons.addINumberEventListener(adapter);
            }
        }

        @Override
        public void removeIObjectEventListener(IObjectEventListener<IRefreshEventData> listener)
        {
            // Removing a listener that was never added finds no adapter and does nothing.
            INumberEventListener adapter = adapters.remove(listener);
            if (null != adapter)
            {
                reasons.removeINumberEventListener(adapter);
            }
        }
    }

    /**
     * A host object handed out through an engine interface or event data type that has no
     * members of its own; the host object stays reachable through getWrappedObject().
     */
    private static final class HostObject extends AComparableDisposable<nsISupports>
        implements IOnChipAnalysis, IPipeLine, ITransaction, IRegisteredView, IRouterSystemFeature,
        IStdInDialog, IGelTextOutData, IFileLoadedEventData, IPriorityFileLoadedEventData,
        ITargetPropertyData, IEventData<IDspValue>
    {
        /**
         * One class implements all these member-less interfaces, so wrap() and the event
         * translators can return it wherever any of them is expected.
         */
        HostObject(nsISupports object)
        {
            super(object);
        }
    }
}
