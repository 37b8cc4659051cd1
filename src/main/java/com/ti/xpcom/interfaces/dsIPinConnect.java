package com.ti.xpcom.interfaces;

/********************************************************
* dsIPinConnect
*********************************************************
* 
* Interface for directly interfacing with the target pins, with a file
* name provided to connect to the target pin.
* 
*******************************************************/
public interface dsIPinConnect extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIPINCONNECT_IID = "{c329286e-bd1a-440f-8607-610eb2a8bab6}";
		
	/**
	 * Property indicating if the current target supports the target script interface
	 */
	public boolean isSupported(); // Property Get

	/**
	 * Property indicating the number of available pins on the target device
	 * @return number of available pins
	 */
	public int getNumPins(); // Property Get
	
	/**
	 * @return pin name at pinNum (0-indexed)
	 */
	public String getPinName(int pinNum); // Indexed Property Get

	/**
	 * @return pin file name at pinNum (0-indexed)
	 */
	public String getPinFileName(int pinNum); // Indexed Property Get
	
	/**
	 * Connects to the target pin with the provided fileName.
	 * @param pinNum - 0-indexed pin number
	 * @param fileName - file associated with pin for simulation
	 */
	public boolean connectByNum(int pinNum, String fileName); // Method
	
	/**
	 * Connects to the target pin with the provided fileName.
	 * @param pinName - pin name
	 * @param fileName - file associated with pin for simulation
	 */
	public boolean connectByName(String pinName, String fileName); // Method
	
	/**
	 * Disconnects from the target pin with the provided pinNum.
	 * @param pinNum - 0-indexed pin number
	 */
	public boolean disConnectByNum(int pinNum); // Method
	
	/**
	 * Disconnects from the target pin with the provided pinName.
	 * @param pinName - pin name
	 */
	public boolean disConnectByName(String pinName); // Method
	
	
}
