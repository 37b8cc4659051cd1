/*
 * Error result the exception factory chooses for codes -34, -10 and -11, unless the specially
 * handled feature applies. It is initialized but unlicensed, with state
 * UNLICENSED_EVALUATION_COMPLETED and a fixed message.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_UnlicensedEvaluationCompleted extends LicenseAction implements ILicenseAction {

	public LicenseAction_UnlicensedEvaluationCompleted(LicenseException le) {
		super(le);
		bInitialized = true;
		sDialogMessage = "Your evaluation period has expired. To continue to use Code Composer Studio, you will need to obtain a new license file.";
		licenseState = IEnumLicenseState.UNLICENSED_EVALUATION_COMPLETED;
	}
}
