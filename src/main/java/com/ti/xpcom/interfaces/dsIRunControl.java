package com.ti.xpcom.interfaces;

/***********************************************
* IRunControl
*
* Provides basic, standardized debug control interface.
*
**********************************************/
public interface dsIRunControl extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIRUNCONTROL_IID =
		"{b27440c3-1bdf-4c28-a87e-b5f06cdc92a9}";

	/**
	 * STATUS_* values describe the execution state. Value 6 is not used, and -1 means unknown.
	 */
	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_HALTED = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_FREE_RUNNING = 2;
	public static final int STATUS_NO_POWER = 3;
	public static final int STATUS_CABLE_BREAK = 4;
	public static final int STATUS_NO_CLOCK = 5;
	public static final int STATUS_HELD_IN_RESET = 7;

	/**
	 * HALT_* values are the halt reasons returned in nReason. Value 4 is not used.
	 */
	public static final int HALT_USER_REQUESTED = 0;
	public static final int HALT_STEP_FINISHED = 1;
	public static final int HALT_SW_BREAKPOINT = 2;
	public static final int HALT_HW_BREAKPOINT = 3;
	public static final int HALT_UNKNOWN = 5;
	public static final int HALT_GLOBAL_BREAKPOINT = 6;
	public static final int HALT_END_OF_APPLICATION = 7; 
	/**
	 * Indicates whether the implementation supports execution control.
	 * true indicates that this object can successfully execute functions like
	 * run,
	 * halt, etc.
	 */
	public boolean getCapableExecutionControl();

	/**
	 * Restart execution at the current program counter and with the current
	 * execution
	 * parameters, if any.
	 */
	public void run();

	/**
	 * Runs until user-specified condition is met.
	 *
	 * @param condition
	 *            -
	 *            A string containing the stop condition.
	 */
	public void runWithCondition(String condition);

	/**
	 * Stops execution as quickly as possible.
	 */
	public void halt();

	/**
	 * Single steps through execution.
	 */
	public void animate();

	/**
	 * Verifies that this targetapp is capable of free running.
	 */
	public boolean getCapableFreeRun();

	/**
	 * Run the target without intermediate refreshing.
	 * No refreshing of state will take place until the debugger
	 * is halted.
	 */
	public void freeRun();

	/**
	 * True indicates that this object can successfully execute a
	 * low power run.
	 */
	public boolean getCapableLowPowerRun();

	/**
	 * Attempt to put the target in the initial state after loading.
	 */
	public void restart();

	/**
	 * Returns the current execution state of the connected device.
	 * bHalted true indicates that the target is halted,
	 * bSupported true indicates that halting is supported by the
	 * current device,
	 * and nReason indicates the reason the processor was halted.
	 */
	public int getExecutionState(
			/* [out] */boolean[] bHalted,
			/* [out] */boolean[] bSupported,
			/* [out] */int[] nReason);

}
