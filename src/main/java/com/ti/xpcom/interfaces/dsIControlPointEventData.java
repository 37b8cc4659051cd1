package com.ti.xpcom.interfaces;

/**
 * The kind of control point that was hit.
 */
public interface dsIControlPointEventData extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSICONTROLPOINTEVENTDATA_IID =
		"{83a5c17d-af0d-4b1e-b283-0b1c2d3e4fcc}";

	/**
	 * Codes returned by getControlPointType(), the data that onControlPointHit on dsIDspUser
	 * carries.
	 */
	public static final int CONTROL_POINT_TYPE_HALT = 0;
	public static final int CONTROL_POINT_TYPE_EXIT = 1;
	public static final int CONTROL_POINT_TYPE_RESUME = 2;

	/**
	 * One of the CONTROL_POINT_TYPE_* codes.
	 */
	public int getControlPointType();
}
