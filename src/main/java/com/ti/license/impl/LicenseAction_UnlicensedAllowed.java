/*
 * Error result for negative codes that the exception factory does not map to another result. It is
 * initialized but unlicensed, reports state UNLICENSED_ALLOWED, and picks its dialog message from
 * the error code.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_UnlicensedAllowed extends LicenseAction implements ILicenseAction {

	public LicenseAction_UnlicensedAllowed(LicenseException le) {
		super(le);
		licenseState =  IEnumLicenseState.UNLICENSED_ALLOWED;	
		bInitialized = true;
		
		sDialogMessage = lookupMessage(le.getErrorCode(), le.getFeature());
	}
	/**
	 * Codes -3, -6 and -15 share one message. Only that message and the default get the
	 * environment-variable note appended. Example: -4 returns its own fixed text, while -7 falls
	 * to the default.
	 */
	private static String lookupMessage(int errorCode, String feature) {
		
		// Default message
		String sDefaultMessage = "An error occurred attempting to acquire a license for this product."+extraDialogInformation();
	    switch(errorCode) {
			case -3:
			case -6:
			case -15:
				return "Unable to connect to license server.  Please contact your system administrator to resolve this issue."+extraDialogInformation();		
			case -4:
				return "Maximum number of users already reached.";
	        case -8:
	            return "The license file has been modified or corrupted. Please contact Acme Customer Support to resolve this issue.";
	        case -9:
	        	return "The HOST ID in your license file does not match the HOST ID of this computer. Please visit \"My Registered Software\" to update your license file or to purchase an additional license for this machine.";
	        default:
	            return sDefaultMessage;
	    }
	}
}
