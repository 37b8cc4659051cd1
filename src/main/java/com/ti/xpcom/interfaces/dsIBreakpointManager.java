package com.ti.xpcom.interfaces;

/****************************************************************************
* dsIBreakpointManager
****************************************************************************
*
* This interface represents the "root" object for Breakpoint Management.
*
****************************************************************************/
public interface dsIBreakpointManager extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIBREAKPOINTMANAGER_IID = "{3cc9b33b-3b95-4cbe-9dec-61eeb2900750}";
	
	/** This mode specifies that only breakpoints that are enabled should be considered */
	public static final int BKPT_ENABLED                 =  0;
	/** This mode specifies that only breakpoints that are disabled should be considered */
	public static final int BKPT_DISABLED                =  1;
	/** This mode specifies that all breakpoints are to be considered */
	public static final int BKPT_ENABLED_OR_DISABLED     =  2;

	/**
	 * Gets a value indicating whether the user can select which breakpoints they want to
	 * be on during running the target or not.
	 */
	public boolean allowUserToSkipBreakpoints();

	/**
	 * Gets a value that indicates whether breakpoints will be ignored or not.  If this value
	 * is true, then the target will run past any breakpoint event without stopping.
	 * @return
	 *  true: breakpoints will be skipped.
	 *  false: breakpoints will be active and will stop the processor.
 	 */
	public boolean getSkipBreakpoints();
	
	/**
	 * Sets a value that indicates whether breakpoints will be ignored or not.  If this value
	 * is true, then the target will run past any breakpoint event without stopping.
	 * @param bSkip - determines whether breakpoints are skipped or not.
	 * @return - Returns an exception object on failure
 	 */
	public dsIBreakpointException setSkipBreakpoints(boolean bSkip);
	
	/**
	 * @return a collection of breakpoint action listener
	 * objects.
	 */
	public dsIBreakpointActionListeners getActionListeners();
	
	/**
	 * @return number of different types of breakpoints supported by the target.
	 */
	public int getNumBreakpointTypes();

	/**
	 * This method will take in a breakpoint type sequence number, which is 0 to number of breakpoint types supported by the target, and returns the name of that breakpoint type.
	 * @param nType - Type of breakpoint,which is a sequence number starting with 0
	 * @return the name of breakpoint type
	 */
	public String breakpointType(int nType);
	
	/**
	 * This method will create and return breakpoint location object which will be used when creating different BPType's.
	 * @return IBreakpointLocation object.
	 */
	public dsIBreakpointLocation createLocation();
	
	
	
	/**
	 * Creates a new breakpoint object of a specified type.
	 *
	 * @param nType - The breakpoint type.
	 * @return - Returns a new breakpoint object of the requested type.
	 */
	public dsIBreakpoint createBreakpoint(int nType);

	/**
	 * Adds a breakpoint to the target, but does not activate it.
	 * @param breakpoint - The breakpoint to add.
	 */
	public void add(dsIBreakpoint breakpoint);

	/**
	 * Activates an existing breakpoint.
	 * @param breakpoint - The breakpoint to activate.
	 * @return - Returns an enableBreakpointFailed() on failure of enabling th breakpoint
	 */
	public dsIBreakpointException enable(dsIBreakpoint breakpoint);

	/**
	 * Adds a breakpoint to the target and activates it.
	 * @param breakpoint - The breakpoint to add/activate
	 * @return                 - Returns an enableBreakpointFailed() on failure of enabling the breakpoint
	 */
	public dsIBreakpointException addAndEnable(dsIBreakpoint breakpoint);

	/**
	 * Adds a breakpoint to the target and places it in the last debug state.
	 * @param breakpoint - The breakpoint to add.
	 */
	public void addAndPlaceInLastDebugState(dsIBreakpoint breakpoint);
	
	/**
	 * Deactivates an existing enabled breakpoint.
	 * @param breakpoint - The breakpoint to disable.
	 * @return - Returns disableBreakpointFailed() on failure
	 */
	public dsIBreakpointException disable(dsIBreakpoint breakpoint);

	/**
	 * Deletes an existing breakpoint from the target.
	 * @param breakpoint - The breakpoint to remove.
	 */
	public void remove(dsIBreakpoint breakpoint);

	/**
	 * Changes properties of an existing breakpoint.
	 * @param old - The breakpoint to modify.
	 * @param nw - The new breakpoint properties.
	 * @return - Returns the modifyBreakpointFailed() on failure
	 */
	public dsIBreakpointException modify(dsIBreakpoint old, dsIBreakpointProperties nw);

	/**
	 * @return Returns the number of groups created for breakpoints
	 * upto now.
	 */
	public int numGroups();

	/**
	 * @return Retuns breakpoint group name
	 */
	public String group(int index);

	/**
	 * Creates Breakpoint Group with name "gname"
	 */
	public void createGroup(String gname);

	/**
	 * Deletes Breakpoint Group with name "gname"
	 */
	public void deleteGroup(String gname);

	/**
	 * @return Returns breakpoints of mode type.
	 */
	public dsIBreakpoints getBreakpoints(int mode);

	/**
	 * Returns a list of breakpoints of mode type filtered by the location filter.
	 * @param mode - Specifies  the mode of returned breakpoints
	 * @param filter - The location filter
	 * @return IBreakpoints object with matched type and loactions
	 */
	public dsIBreakpoints getBreakpointsByLocation(int mode,/*[in]*/ dsIBreakpointLocation filter);

	/**
	 * @return Returns user set breakpoints
	 */
	public dsIBreakpoints getUserBreakpoints(int mode);

	/**
	 * Saves the breakpoint configuration to the file "gel_file".
	 * @param gel_file - The file to receive breakpoint configuration.
	 * @return - Returns error string, if an exception is thrown, otherwise returns null string.
	 */
	public String saveConfiguration(String gel_file);

	/**
	 * Restores the breakpoint configuration from the file "gel_file".
	 * @param gel_file - The file from which to restore breakpoint configuration.
	 * @return - Returns error string, if an exception is thrown, otherwise returns null string.
	 */
	public String restoreConfiguration(String gel_file);

	/**
	 * Returns the capability of the breakpoint type.
	 * @param type - Type of breakpoint mode
	 * @return - true if the breakpoint type is capable to pinpoint the PCBREAK
	 */
	public boolean capablePrecisePCBreak(int type);

	/**
	 * Creates a breakpoint from a breakpoint string format
	 * @param breakpointDesc   - A string containing a breakpoint description
	 * @param invalidDesc      - Returns what part of the string description is not valid.
	 */
	public dsIBreakpoint createBreakpointFromString(String breakpointDesc, /*[out]*/ String[] invalidDesc);

	/**
	 * Returns a boolean flag which indicates whether the user can modify the breakpoints
	 * of specified type.
	 * @param type - Breakpoint mode type
	 * @return - true if user can modify BP.
	 */
	public boolean allowUserToModify(int type);

	/**
	 * This method returns a Boolean flag which tells whether the breakpoint is hardware breakpoint
	 * or software breakpoint for the specified breakpoint type.
	 * @param type - Breakpoint mode type.
	 * @return Returns true if the breakpoint type is hardware
	 */
	public boolean isHardware(int type);

	/**
	 * Force Breakpoint Source File Resolution - causes breakpoints that have
	 * an unresolved file name path to attempt to resolve the file name with the
	 * current source file paths.
	 */
	public void forceSourceFileResolve();
	
	
}
