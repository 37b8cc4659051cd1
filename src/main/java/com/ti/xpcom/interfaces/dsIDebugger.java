package com.ti.xpcom.interfaces;

/*!
 * Debugger root object
 */
public interface dsIDebugger extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIDEBUGGER_IID = "{bfab7a88-14c8-48be-8729-f7701e4e0f35}";
	
	/**
	 * If this returns false, getInitError explains why.
	 */
	public boolean getInitialized();
	
	/**
	 * isFatal is a one-element out array that tells whether the initialisation error is fatal.
	 */
	public String getInitError(/* [out] */ boolean[] isFatal);	
	
	// Polling Methods
	public long poll();

	/**
	 * Entry point for a dedicated polling thread.
	 */
	public void pollThreadMain();
	
	/**
	 * Blocks the calling thread until stopPolling is called from another thread.
	 */
	public void pollUntilStopped();/* synchronously called in a thread until
	                    * stopPolling() is called. */

	public void stopPolling();    /* signal to the thread to stop polling
	                    * and return from pollUntilStopped() */


	public void configure(String xml, /* in */ boolean bPermitPlatformNegotiated);
	
	/**
	 * Reverses configure; onDeConfigured fires when it completes.
	 */
	public void deConfigure();
	
	// keeps track of all the devices we are connected to
	public dsIDeviceCollection getDevices();
	
	/**
	 * Creates a new action group.
	 */
	public dsIActionGroup createActionGroup();
	
	/**
	 * Returns the profiling data server.
	 */
	public dsIProfDataServer getProfileDataServer();

    /**
     * Returns the allocated object summary in human-readable form.
     * @return the object summary.
     */
    public String getCurrentAllocatedObjects(boolean exclude);


    
    /* Events */
    /**
     * Event fired when configure fails.
     */
    public dsISimpleEvent onConfigureFailed();

    /**
     * Event indicating the debugger is configured.
     */
    public dsISimpleEvent onConfigured();

    /**
     * Event indicating the debugger is deconfigured.
     */
    public dsISimpleEvent onDeConfigured();
	
    /**
     * dataFilename is a one-element out array that receives the generated file name.
     */
    public String generateBoardDataFile(String sFilePath, long flags, /*[out]*/ String[] dataFilename);
    
    /**
     * url is a one-element out array that receives the websocket address.
     */
    public dsIWebsocket startWebsocketInterface(boolean enable, /* out */ String[] url);
    
	/**
	 * Cue the debugger to stop the current blocking call into the
	 * DLL and abort if a hang is detected.
	 */
	public void abortOnHang();

	/**
	 * Acquires a lock and returns the resulting transaction.
	 */
	public dsITransaction lock();
	

}
