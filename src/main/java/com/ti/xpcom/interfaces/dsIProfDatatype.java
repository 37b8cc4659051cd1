package com.ti.xpcom.interfaces;

/**
 * A profiling datatype and its status.
 */
public interface dsIProfDatatype extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIPROFDATATYPE_IID =
        "{3388a8b9-35a6-469f-89c2-a8f23f4c7e41}";
	
	/**
	 * Each status is a single bit, so a status may be tested with a bitwise AND.
	 */
	public static final short eDatatypeStatusMissing = 1 << 0; // Datatype does not exist in the system
	public static final short eDatatypeStatusIncomplete = 1 << 1; // Datatype is in process of being received; it cannot be opened yet
	public static final short eDatatypeStatusComplete = 1 << 2; // Datatype has been successfully received
	public static final short eDatatypeStatusDeleting = 1 << 3; // Datatype is in process of being deleted
	/**
	 * eDatatypeStatusInvalid combines all four status bits, giving 15.
	 */
	public static final short eDatatypeStatusInvalid = eDatatypeStatusMissing|eDatatypeStatusIncomplete|eDatatypeStatusComplete|eDatatypeStatusDeleting;

	/**
	 * Returns a value built from the eDatatypeStatus* bits.
	 */
	public short getDatatypeStatus();

	public dsIProfProperties getDatatypeProperties();

	public int getErrorString(int errorID, /* [out] */ String[] externalError);
}
