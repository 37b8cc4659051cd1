/*
 * Declares what a debug client does with one task, grouped as the section comments mark, and then
 * the events it can subscribe to. The nested enums are arguments to its methods: AccessType to
 * allowUserToPerform, ErrorSeverity to reportError, and TargetProperties to
 * capableTargetProperties and the two property requests. MemoryMapInfo is what the two-argument
 * findMemoryMapSection returns, in place of the out-parameters of the six-argument form. Many
 * actions return void, and the event accessors at the end expose notifications such as
 * onConnected, onHalt and onFileLoaded.
 */
package com.ti.debug.engine;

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
import com.ti.debug.engine.framework.IDisposable;

/**
 * A user's view of one debug task: connection, execution control, breakpoints, memory, target
 * information and the events the target raises. Out-parameters (IDspValue, arrays) are filled in
 * by the call.
 */
public interface IDspUser extends IDisposable
{
    /**
     * Kinds of user access that the target may allow or refuse at a given time.
     */
    enum AccessType
    {
        /**
         * Covers memory reads and writes, each step kind, and restart; allowUserToPerform takes
         * one of these, and an overload takes a numeric access type instead.
         */
        ACCESS_TYPE_MEMORY_READ,
        ACCESS_TYPE_MEMORY_WRITE,
        ACCESS_TYPE_STEP_INTO,
        ACCESS_TYPE_STEP_OVER,
        ACCESS_TYPE_STEP_OUT,
        ACCESS_TYPE_ASM_STEP_INTO,
        ACCESS_TYPE_ASM_STEP_OVER,
        /**
         * The SRC step kinds are constants of their own, next to the plain and ASM ones, just as
         * srcStepInto and srcStepOver are methods of their own.
         */
        ACCESS_TYPE_SRC_STEP_INTO,
        ACCESS_TYPE_SRC_STEP_OVER,
        ACCESS_TYPE_RESTART
    }

    /**
     * Severity of a reported error; each one fires the matching onInfo/onWarning/onError/onFatal.
     */
    enum ErrorSeverity
    {
        /**
         * Ordered from least to most severe.
         */
        INFO,
        WARNING,
        ERROR,
        FATAL
    }

    /**
     * Groups of target properties read and written with requestPropertyGet/-Set.
     */
    enum TargetProperties
    {
        /**
         * Names the group a propertyId is read or written in; capableTargetProperties reports
         * whether a group is supported.
         */
        CPU,
        DEVICE,
        BOARD
    }

    /**
     * One section of the memory map.
     */
    final class MemoryMapInfo
    {
        /**
         * Both addresses are IDspValue, so their width and signedness come from the value's own
         * type and not from this class.
         */
        private final IDspValue startAddress;
        private final IDspValue endAddress;
        /**
         * These mirror the readable and writable arguments of modifyMemoryMap and the boolean
         * out-arrays of the six-argument findMemoryMapSection.
         */
        private final boolean readable;
        private final boolean writable;

        /**
         * Stores the references as given, without copying or checking them, so a later typeCast on
         * a passed IDspValue also changes what the matching getter returns.
         */
        public MemoryMapInfo(IDspValue startAddress, IDspValue endAddress, boolean readable,
                boolean writable)
        {
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.readable = readable;
            this.writable = writable;
        }

        /**
         * Returns the stored reference itself, not a copy.
         */
        public IDspValue getStartAddress()
        {
            return startAddress;
        }

        public IDspValue getEndAddress()
        {
            return endAddress;
        }

        public boolean isReadable()
        {
            return readable;
        }

        public boolean isWritable()
        {
            return writable;
        }
    }

    // Task and collaborators
    IDspTask getParentTask();
    /**
     * IDspTask declares getGelFiles, getPinConnect, getPortConnect, getSymbolManager and
     * createDisAsmManager as well; of the collaborators here, only getOnChipAnalysis and
     * getPipeLine have no counterpart on the task.
     */
    IGelFiles getGelFiles();
    IPinConnect getPinConnect();
    IPortConnect getPortConnect();
    ISymbolManager getSymbolManager();
    IDisAsmManager createDisAsmManager();
    IOnChipAnalysis getOnChipAnalysis();
    IPipeLine getPipeLine();

    // Target information
    int getProcessorID();
    /**
     * IProcessorInfo, which IDspTask.getProcessorInfo returns, declares these same four
     * identifiers.
     */
    int getTargetFamilyID();
    int getTargetSubFamilyID();
    int getTargetType();
    int getTargetRev();
    String getISAFamily();
    boolean isCompatibleCPUFamily(String cpuFamily);
    /**
     * getTaskRunningState3 also reports power and security, through its vbPowered and vbSecured
     * arrays.
     */
    boolean getPower();
    boolean getSecure();

    // Connection
    void targetConnect();
    void targetDisconnect();
    /**
     * The boolean overload lets a caller ask for a forced disconnect; the no-argument form takes
     * no such flag.
     */
    void targetDisconnect(boolean forced);
    boolean disconnectCapable();
    int connectionStatus();

    // Execution control
    boolean capableExecutionControl();
    boolean capableFreeRun();
    boolean capableLowPowerRun();
    void run();
    /**
     * multipleRun takes the same kind of condition plus an iteration count.
     */
    void run(String condition);
    void multipleRun(String condition, int iterations);
    void freeRun();
    void lowPowerRun();
    void halt();
    void animate();
    void reset();
    void restart();
    boolean isRestartAllowed();
    /**
     * The only execution call that returns a handle: it gives back an ICancelable and reports
     * through the given string listener.
     */
    ICancelable goMain(IStringEventListener callback);
    void stepInto();
    void stepOver();
    void stepOut();
    void asmStepInto();
    void asmStepOver();
    void srcStepInto();
    void srcStepOver();
    /**
     * There is one multiple form for each of the seven step kinds, each taking an iteration count.
     */
    void multipleStepInto(int iterations);
    void multipleStepOver(int iterations);
    void multipleStepOut(int iterations);
    void multipleAsmStepInto(int iterations);
    void multipleAsmStepOver(int iterations);
    void multipleSrcStepInto(int iterations);
    void multipleSrcStepOver(int iterations);
    /**
     * One query for each of the seven step kinds that AccessType also lists.
     */
    boolean getStepIntoAllowed();
    boolean getStepOverAllowed();
    boolean getStepOutAllowed();
    boolean getAsmStepIntoAllowed();
    boolean getAsmStepOverAllowed();
    boolean getSrcStepIntoAllowed();
    boolean getSrcStepOverAllowed();
    int getTaskRunningState();
    int getTaskRunningState2();
    /**
     * The caller supplies both arrays, and the call fills them as out-parameters.
     */
    int getTaskRunningState3(boolean[] vbPowered, boolean[] vbSecured);
    boolean hasDebugStateToRestore();
    void restoreDebugState();

    // Access rights
    boolean allowUserToPerform(AccessType accessType);
    boolean allowUserToPerform(int accessType);
    /**
     * Checks a read when read is true, and a write otherwise, at the given target location.
     */
    boolean allowUserToPerform(boolean read, ITargetLocation location);

    // Breakpoints and probe points
    void addBreakpoint(IDspValue addr, String condition);
    /**
     * Breakpoints are added by address, expression or source line; removal and the Set queries
     * exist only for the address and line forms.
     */
    void addBreakPointByExpression(String bkptExpression, String condition);
    void addBreakPointByLine(String srcFileName, int lineNumber, String condition);
    void removeBreakpoint(IDspValue addr);
    void removeBreakpointByLine(String srcFileName, int lineNumber);
    boolean breakPointSet(IDspValue bkptAddr);
    boolean breakPointSetByLine(String srcFileName, int lineNumber);
    void addProbePointFileIO(String strFileIO, IDspValue ioAddr, int ioLength, boolean inout,
            IDspValue profileAddr, String condition);
    /**
     * The line form replaces profileAddr with a file name and line number; only the address form
     * has a query, probePointSet.
     */
    void addProbePointFileIOByLine(String strFileIO, IDspValue ioAddr, int ioLength,
            boolean inout, String strFileName, int lineNumber, String condition);
    boolean probePointSet(IDspValue probeptAddr);
    boolean capableGlobalBreakpoints();
    boolean getGlobalBreakpoints();
    void setGlobalBreakpoints(boolean value);
    boolean areControlPointsUsable();
    /**
     * Shares its name with the getter above: the form with no argument reads the setting and this
     * boolean form sets it.
     */
    void areControlPointsUsable(boolean usable);

    // Values, registers and symbols
    IDspValue createDspValue(int type, int initialValue);
    IDspValue createDspValue(IDspValue.Type type, int initialValue);
    IDspValue createDspValue(IDspValue.Type type, long initialValue);
    /**
     * The returned block holds one value per addressable unit in getValues and setValues.
     */
    IDspMemory createDspMemory(IDspValue startAddress, int length, short pageNumber);
    /**
     * getDspRegisterID maps a register name to the ID that createDspRegister takes.
     */
    IDspRegister createDspRegister(int startRegisterID);
    int getDspRegisterID(String name);
    /**
     * Results come back in the IDspValue argument, so the caller creates it first, for example
     * with createDspValue; getSymbolValue also returns a boolean.
     */
    void getPC(IDspValue pc);
    void getFP(IDspValue fp);
    boolean getSymbolValue(String symbolName, IDspValue symbolValue);

    // Memory pages and map
    short numberOfMemoryPages();
    String nameOfMemoryPage(short pageNumber);
    boolean shouldHidePage(short page);
    int wordSizeInBits(short pageNumber);
    int addrSizeInBits(short pageNumber);
    short addressableDataSizeInBits(short pageNum);
    /**
     * These take a range as start and length, while modifyMemoryMap and findMemoryMapSection use
     * start and end addresses.
     */
    boolean getMemoryReadable(short pageNum, IDspValue startAddress, IDspValue length);
    boolean getMemoryWritable(short pageNum, IDspValue startAddress, IDspValue length);
    /**
     * Returns an int status; getMapOn reads the current setting back.
     */
    int enableMemoryMap(boolean bMapOn);
    boolean getMapOn();
    void modifyMemoryMap(IDspValue startAddress, IDspValue endAddress, short pageNumber,
            boolean readable, boolean writable);
    /**
     * Returns a boolean and writes the section bounds into the two IDspValue arguments and the
     * flags into the arrays; the two-argument overload bundles these into a MemoryMapInfo instead.
     */
    boolean findMemoryMapSection(IDspValue ulAddress, short usPage, IDspValue pStartAddress,
            IDspValue pEndAddress, boolean[] bReadable, boolean[] bWriteable);
    MemoryMapInfo findMemoryMapSection(IDspValue ulAddress, short usPage);

    // Programs and symbols
    boolean capableProgramOrSymbolLoad();
    boolean isProgramLoaded();
    void requestFileLoad(String programPath, boolean symbolsOnly);
    void requestReload();
    boolean capableDisassembly();

    // Refresh, properties, router system, errors
    ITransaction beginRefresh();
    IRegisteredView registerViewForRefresh(String viewName);
    boolean capableTargetProperties(TargetProperties property);
    /**
     * Both requests return void; onPropertyGet and onPropertySet carry ITargetPropertyData.
     */
    void requestPropertyGet(TargetProperties property, long propertyId);
    void requestPropertySet(TargetProperties property, long propertyId, long value);
    long getNumRouterSystemFeatures();
    /**
     * Takes a long index, matching the long count from getNumRouterSystemFeatures.
     */
    IRouterSystemFeature getRouterSystemFeature(long index);
    boolean isRouterSystemFeatureCapable();
    void reportError(ErrorSeverity severity, String message, String details);

    // Events
    ISimpleEvent onConnecting();
    ISimpleEvent onConnected();
    ISimpleEvent onConnectFailed();
    IBooleanEvent onDisconnecting();
    ISimpleEvent onDisconnected();
    ISimpleEvent onRunning();
    /**
     * Unlike the simple events, the halt event carries an IDspValue in its data.
     */
    IObjectEvent<IEventData<IDspValue>> onHalt();
    ISimpleEvent onAlreadyRunning();
    ISimpleEvent onExecutionStatusChanged();
    ISimpleEvent onEmulatorReset();
    INumberEvent onReset();
    INumberEvent onRestart();
    ISimpleEvent onHaltOnResetChanged();
    ISimpleEvent onHeldInReset();
    ISimpleEvent onPowerStatusChanged();
    ISimpleEvent onSecureStatusChanged();
    ISimpleEvent onAllowedUserAccessesChanged();
    IStringEvent onInfo();
    IStringEvent onWarning();
    IStringEvent onError();
    IStringEvent onFatal();
    IStringEvent onStdOut();
    IStringEvent onStdErr();
    IObjectEvent<IStdInDialog> onStdIn();
    IObjectEvent<IGelTextOutData> onTextOut();
    ISimpleEvent onGelFileListChanged();
    ISimpleEvent onStartFileLoad();
    IObjectEvent<IFileLoadedEventData> onFileLoaded();
    IObjectEvent<IPriorityFileLoadedEventData> onPriorityFileLoaded();
    IBooleanEvent onNewSymbols();
    ISimpleEvent onNewSymbolsOffline();
    IBooleanEvent onRemoveDebugState();
    ISimpleEvent onRestoreDebugState();
    ISimpleEvent onMemoryMapUpdate();
    /**
     * Still declared despite the deprecation, so every implementation must provide it.
     */
    @Deprecated
    IBooleanEvent onExtMemoryChanged();
    @Deprecated
    IObjectEvent<IMemoryAccessEventData> onMemoryUpdate();
    IBooleanEvent onGlobalBreakpointsChanged();
    /**
     * Carries the same IControlPointEventData that IControlPointClient.onControlPointHit receives.
     */
    IObjectEvent<IControlPointEventData> onControlPointHit();
    IObjectEvent<ITargetPropertyData> onPropertyGet();
    IObjectEvent<ITargetPropertyData> onPropertySet();
    ISimpleEvent onWindowRefresh();
    ISimpleEvent onRefresh();
    /**
     * Carries IRefreshEventData, unlike onRefresh and onWindowRefresh, which carry no data.
     */
    IObjectEvent<IRefreshEventData> onRefreshWithReason();
}
