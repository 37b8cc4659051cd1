/*
 * Success result for a non-evaluation ID with at most 90 days left. It is built like the
 * evaluation result and uses the same dialog text, differing only in its state,
 * LICENSED_EXTENSION.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_LicensedExtension extends LicenseAction implements ILicenseAction {

	public LicenseAction_LicensedExtension(int daysRemaining) {
		super(daysRemaining);
		bInitialized = true;
		bLicensed = true;
		licenseState = IEnumLicenseState.LICENSED_EXTENSION;
		sDialogMessage = "Your Code Composer Studio evaluation license will expire in " + String.valueOf(daysRemaining)+ " day(s).";
	}
}
