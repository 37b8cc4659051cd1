package com.ti.xpcom.interfaces;

/**
 * The call stack of a debug context, with the different types of frames.
 */
public interface dsICallStack extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSICALLSTACK_IID =
		"{f1322c15-093c-4aaa-8a83-d03cb54e9493}";

	/**
	 * Unknown frame type.
	 */
	public static final int FRAME_TYPE_UNDEFINED        =  0;
	/**
	 * Frame consist of a kernel mode context.
	 */
	public static final int FRAME_TYPE_KERNEL           =  1;
	/**
	 * Frame consist of a user mode context.
	 */
	public static final int FRAME_TYPE_USER             =  2;
	/**
	 * Frame of an interrupt context.
	 */
	public static final int FRAME_TYPE_INTERRUPT        =  3;

	// PROPERTIES :
	/**
	 * Gets the number of functions on the call stack.
	 */
	public int getNumFrames();

	// FUNCTIONS :
	/**
	 * Gets the specified entry on the call stack.
	 * The parameter frameNum specifies the number of the desired entry.  Usually, a value of 0 indicates
	 * one is interested in the outermost routine that is or will be executing; a value of 1 indicates the
	 * next routine outward, etc.  Please note that the value represents a location in the call stack,
	 * not in the procedure call sequence as a whole.
	 */
	public int getFrameInfo(
		int frameNum, 
		/* [out] */ dsIFunctionInfo[] functionInfo,
	    /* [out] */ dsITargetData[] pc,
		/* [out] */ dsITargetData[] frameAddress
	);

	/**
	 * Verifies that the entire call stack is available, or if further refreshing is necessary.
	 * true indicates that the entire call stack is available from this object;
	 * false indicates that further refreshing is required.
	 */
	public boolean isCallstackConstructed();

	/**
	 * Identifies the reason why the call stack is not valid.
	 */
	public String reasonUnwindHalted();
	
	/**
	 * Fires when or if the call stack goes from the Updating state to the Normal state.
	 */
	public dsISimpleEvent onCallStackChanged();

	/**
	 * Fires when or if the call stack goes from the Normal state to the Updating state.
	 */
	public dsISimpleEvent onCallStackInvalidated();
}
