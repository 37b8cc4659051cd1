package com.ti.xpcom.interfaces;

/***********************************************
* ITarget
**********************************************/
public interface dsITarget extends dsIDebuggable
{

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSITARGET_IID =
		"{17058871-2fba-46eb-a7aa-8e95031c90d0}";

	/******************************************************************
	 * PROPERTIES
	 *****************************************************************/
    /**
     * Provides a name for this target.
     */
    public String getName(); 
    
    /**
     * Provides a hierarchical path name for this target.
     */   
    public String getPathName(); 
    
    /**
     * Returns an identifier for the type of target.
     */   
    public String getTargetType(); 

    
    // FUNCTIONS :    
	/**
	 * Returns the PinConnect implementation of the target, which allows
	 * connecting and disconnecting target processor pins.
	 */
    public dsIPinConnect getPinConnect();
    
	/**
	 * Returns the PortConnect implementation of the target, which allows
	 * access to a synchronous address area.
	 */
    public dsIPortConnect getPortConnect();
    
	/**
	 * Returns the legacy Disassembler implementation of the target.
	 */
    public dsILegacyDisassembler getDisassembler();
    
    /**
     * Creates a disassembly manager for this target.
     */
    public dsIDisAsmManager createDisAsmManager();
     
	
	/**
	 * Fetches the Gel Files implementation for the specified target, if supported by the target.
	 * @return the Gel Files if they are supported by the target, otherwise null
	 */
    public dsIGelFiles getGelFiles();
    
    /**
     * Returns the target above this one in the target hierarchy.
     */
    public dsITarget getParent();
    
}
