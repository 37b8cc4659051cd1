/*
 * Checked exception carrying a failed license request: the requested feature and version, a
 * numeric error code and message, and optional host and fulfillment IDs.
 * LicenseAction.createLicenseAction reads its code, feature and message to choose and fill a
 * result object.
 */
package com.ti.license.impl;

public class LicenseException extends Exception {

	private static final long serialVersionUID = 8845242722793358539L;

	private String feature;
	private String version;
	private String hostID;
	private String fulfillmentID;
	private int errorCode;
	/**
	 * errorMessage is not passed to the Exception superclass, so getMessage() returns null and
	 * callers read getErrorMessage() instead.
	 */
	private String errorMessage;

	/**
	 * The short form leaves hostID and fulfillmentID null.
	 */
	public LicenseException(String feature, String version, int errorCode, String errorMessage) {
		this(feature, version, errorCode, errorMessage, null, null);
	}

	public LicenseException(String feature, String version, int errorCode,
			String errorMessage, String hostID, String fulfillmentID) {
		this.feature = feature;
		this.version = version;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.hostID = hostID;
		this.fulfillmentID = fulfillmentID;
	}

	public int getErrorCode() {
		return errorCode; 
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFeature() {
		return feature;
	}

	public String getVersion() {
		return version;
	}

	public String getHostID() {
		return hostID;
	}

	public String getFulfillmentID() {
		return fulfillmentID;
	}
}
