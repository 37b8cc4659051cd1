package com.ti.xpcom.interfaces;

/**
 * A debug user of one target: execution, target information, memory map, probe points and the
 * target's events. Run control (dsIRunControl), connection (dsIConnectDisconnect), memory access
 * and the other services are queried from it. Codes passed as int are the ordinals of the
 * matching IDspUser enums (AccessType, TargetProperties, ErrorSeverity); target data parameters
 * that are out-parameters are filled in by the call.
 */
public interface dsIDspUser extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIDSPUSER_IID = "{8248ccdb-3e48-4d42-b963-972f2a453cae}";

	// Target information
	public int getProcessorID();
	public String getISAFamily();
	public boolean isCompatibleCPUFamily(String cpuFamily);
	public boolean getPower();
	public boolean getSecure();

	// Execution (run, halt and restart are on dsIRunControl)
	public void multipleRun(String condition, int iterations);
	public void lowPowerRun();
	public void reset();
	/**
	 * The step methods repeat their step the number of times given by iterations.
	 */
	public void stepInto(int iterations);
	public void stepOver(int iterations);
	public void stepOut(int iterations);
	public void asmStepInto(int iterations);
	public void asmStepOver(int iterations);
	public void srcStepInto(int iterations);
	public void srcStepOver(int iterations);
	public int getTaskRunningState2();
	public boolean hasDebugStateToRestore();
	public void restoreDebugState();
	/**
	 * accessType is an IDspUser.AccessType ordinal, so reordering that enum changes what is asked.
	 */
	public boolean allowUserToPerform(int accessType);

	// Probe points, global breakpoints, control points
	public void addProbePointFileIO(String fileIO, dsITargetData ioAddr, int ioLength, boolean inout,
			dsITargetData profileAddr, String condition);
	/**
	 * Like addProbePointFileIO, but placed at a source line instead of profileAddr.
	 */
	public void addProbePointFileIOByLine(String fileIO, dsITargetData ioAddr, int ioLength,
			boolean inout, String fileName, int lineNumber, String condition);
	public boolean probePointSet(dsITargetData addr);
	public boolean getCapableGlobalBreakpoints();
	public boolean getGlobalBreakpoints();
	public void setGlobalBreakpoints(boolean enable);
	public boolean getControlPointsUsable();
	public void setControlPointsUsable(boolean usable);

	// Registers and symbols
	public void getPC(dsITargetData pc);
	public void getFP(dsITargetData fp);
	public boolean getSymbolValue(String symbolName, dsITargetData value);

	// Memory pages and map
	public short getNumberOfMemoryPages();
	/**
	 * page is a memory page number, as counted by getNumberOfMemoryPages().
	 */
	public String getNameOfMemoryPage(short page);
	public boolean shouldHidePage(short page);
	/**
	 * Word and address sizes are per page, so sizes must be taken from the page being accessed.
	 */
	public int getWordSizeInBits(short page);
	public int getAddrSizeInBits(short page);
	public short getAddressableDataSizeInBits(short page);
	/**
	 * start and length are inputs here that describe the range checked on page.
	 */
	public boolean getMemoryReadable(short page, dsITargetData start, dsITargetData length);
	public boolean getMemoryWritable(short page, dsITargetData start, dsITargetData length);
	/**
	 * Returns an int code, not a boolean; getMapOn() reads the map state.
	 */
	public int enableMemoryMap(boolean mapOn);
	public boolean getMapOn();
	/**
	 * start and end bound the section; readable and writable set its access.
	 */
	public void modifyMemoryMap(dsITargetData start, dsITargetData end, short page, boolean readable,
			boolean writable);
	/** Fills start, end, readable[0] and writable[0] with the section holding address. */
	public boolean findMemoryMapSection(dsITargetData address, short page, dsITargetData start,
			dsITargetData end, boolean[] readable, boolean[] writable);

	// Other services
	public boolean getCapableDisassembly();
	public nsISupports getOnChipAnalysis();
	public nsISupports getPipeLine();
	public nsISupports beginRefresh();
	public nsISupports registerViewForRefresh(String viewName);
	/**
	 * property is an IDspUser.TargetProperties ordinal, as in the two request methods below.
	 */
	public boolean getCapableTargetProperties(int property);
	/** Answers through onPropertyGet(). */
	public void requestPropertyGet(int property, long propertyId);
	/** Answers through onPropertySet(). */
	public void requestPropertySet(int property, long propertyId, long value);
	/**
	 * Count of router system features, which is a long like getRouterSystemFeature's index.
	 */
	public long getNumRouterSystemFeatures();
	public nsISupports getRouterSystemFeature(long index);
	public boolean getRouterSystemFeatureCapable();
	/** Fires onInfo/onWarning/onError/onFatal according to severity. */
	public void reportError(int severity, String message, String details);

	// Events
	public dsISimpleEvent onRunning();
	/** Data: the program counter (dsITargetData). */
	public dsIObjectEvent onHalt();
	public dsISimpleEvent onAlreadyRunning();
	public dsISimpleEvent onExecutionStatusChanged();
	public dsISimpleEvent onEmulatorReset();
	public dsINumberEvent onReset();
	public dsINumberEvent onRestart();
	public dsISimpleEvent onHaltOnResetChanged();
	public dsISimpleEvent onHeldInReset();
	public dsISimpleEvent onPowerStatusChanged();
	public dsISimpleEvent onSecureStatusChanged();
	public dsISimpleEvent onAllowedUserAccessesChanged();
	/**
	 * onInfo, onWarning, onError and onFatal are the four events reportError chooses between by
	 * severity.
	 */
	public dsIStringEvent onInfo();
	public dsIStringEvent onWarning();
	public dsIStringEvent onError();
	public dsIStringEvent onFatal();
	/**
	 * Output of the target program, one event per stream.
	 */
	public dsIStringEvent onStdOut();
	public dsIStringEvent onStdErr();
	public dsIObjectEvent onStdIn();
	public dsIObjectEvent onTextOut();
	public dsISimpleEvent onGelFileListChanged();
	public dsISimpleEvent onStartFileLoad();
	public dsIObjectEvent onFileLoaded();
	public dsIObjectEvent onPriorityFileLoaded();
	public dsIBooleanEvent onNewSymbols();
	public dsISimpleEvent onNewSymbolsOffline();
	public dsIBooleanEvent onRemoveDebugState();
	public dsISimpleEvent onRestoreDebugState();
	public dsISimpleEvent onMemoryMapUpdate();
	public dsIBooleanEvent onExtMemoryChanged();
	/** Data: dsIMemoryAccessEventData. */
	public dsIObjectEvent onMemoryUpdate();
	public dsIBooleanEvent onGlobalBreakpointsChanged();
	/** Data: dsIControlPointEventData. */
	public dsIObjectEvent onControlPointHit();
	/**
	 * Carries the answer to requestPropertyGet.
	 */
	public dsIObjectEvent onPropertyGet();
	/**
	 * Carries the answer to requestPropertySet.
	 */
	public dsIObjectEvent onPropertySet();
	public dsISimpleEvent onWindowRefresh();
	public dsISimpleEvent onRefresh();
}
