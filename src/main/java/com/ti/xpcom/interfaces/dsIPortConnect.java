package com.ti.xpcom.interfaces;

/*****************************************************************
* IPortConnect
*****************************************************************
*
* This exposes a Target Port through XPCOM/JNI.
*
****************************************************************/
public interface dsIPortConnect extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIPORTCONNECT_IID = "{84130d19-86c2-4444-b7f0-f4009a3f1c9e}";
	// PROPERTIES :
	/**
	 * Property indicating if the current target supports the target script interface.
	 * @return true if this target supports the port connection interface. Otherwise false.
	 */
	public boolean isSupported();

	/**
	 * Property indicating the number of connected Ports on the target device.
	 * @return number of connected ports
	 */
	public int getNumPortsConnected();

	/**
	 * @return Port File Name at sN (0-indexed) 
	 */
	public String getFileName(int sN);

	/**
	 * @param address - Place to put the Port Address for sN (0-indexed)
	 */
	public void getAddress(int sN, dsITargetData address);

	/**
	 * @return Port Page Number at sN (0-indexed)
	 */
	public short getPageNumber(int sN);

	/**
	 * @return Port Access Length at sN (0-indexed)
	 */
	public int getLength(int sN);

	/**
	 * @return Port Access Type at sN (0-indexed)
	 */
	public int getAccessType(int sN);
	
	// FUNCTIONS (Methods) :
	/**
	 * Connect to the target port at the provided fileName.
	 * @param address - Port synchronous port address
	 * @param page - Port synchronous port page
	 * @param access - Port Access Direction
	 * @param length - Port Access Length
	 * @param fileName - file associated with port for simulation
	 * @return return status of connect call
	 */
	public boolean connect(dsITargetData address, short page, int access, int length, String fileName);
	
	/**
	 * Disconnect at the provided address, page, access and length
	 * @param address - Port synchronous port address
	 * @param page - Port synchronous port page
	 * @param access - Port Access Direction
	 * @param length - Port Access Length
	 * @return return status of disconnect call
	 */
	public boolean disConnect(dsITargetData address, short page, int access, int length);
	
}
