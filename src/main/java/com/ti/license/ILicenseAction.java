/*
 * Read-only view of one license check's outcome: its state code from IEnumLicenseState, text for
 * display, evaluation durations, links to offer, and which feature flags were granted.
 */
package com.ti.license;

 public interface ILicenseAction {
	public int getState();
	public String getLicenseType();
	public boolean isInitialized();
	public boolean isLicensed();
	public String getStatusMessage();
	public String getDialogMessage();
	public String getExtendedMessage();
	public int getEvalDuration();
	public int getEvalExtensionDuration();
	public String getRegisterURL();
	public String getBundleURL();
	public String getEvalExtensionURL();
	public boolean isLinkerLimited();
	}
