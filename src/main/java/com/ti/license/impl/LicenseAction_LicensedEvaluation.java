/*
 * Success result the success factory chooses when the fulfillment ID is the evaluation ID. Its
 * dialog message embeds the day count, so 12 gives "... will expire in 12 day(s).".
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_LicensedEvaluation extends LicenseAction implements ILicenseAction {

	public LicenseAction_LicensedEvaluation(int daysRemaining) {
		super(daysRemaining);
		bInitialized = true;
		bLicensed = true;
		licenseState = IEnumLicenseState.LICENSED_EVALUATION;
		sDialogMessage = "Your Code Composer Studio evaluation license will expire in " + String.valueOf(daysRemaining)+ " day(s).";
	}
}
