/*
 * Error result for code -1 from the exception factory, with state UNLICENSED_INITIAL and a fixed
 * message. Unlike the other results it leaves bInitialized false, so isInitialized reports false.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_UnlicensedInitial extends LicenseAction implements ILicenseAction {

	public LicenseAction_UnlicensedInitial(LicenseException le) {
		super(le);
		sDialogMessage = "No valid license for Code Composer Studio could be found. To be able to use any of the JTAG debugging features of Code Composer Studio you will need a license.";
		licenseState = IEnumLicenseState.UNLICENSED_INITIAL;
	}
}
