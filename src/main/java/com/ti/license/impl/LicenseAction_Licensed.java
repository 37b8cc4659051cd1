/*
 * Success result for a non-evaluation license, built by both factories. It marks itself
 * initialized and licensed, with state LICENSED and a fixed dialog message.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_Licensed extends LicenseAction implements ILicenseAction {

	public LicenseAction_Licensed(int daysRemaining) {
		super(daysRemaining);
		bInitialized = true;
		bLicensed = true;
		licenseState = IEnumLicenseState.LICENSED;
		sDialogMessage = "You are licensed to use Code Composer Studio.";
	}
}
