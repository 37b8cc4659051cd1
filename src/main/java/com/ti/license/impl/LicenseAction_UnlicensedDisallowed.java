/*
 * Error result for disallowed cases: codes -5 and -21 from the exception factory, plus any
 * negative code for the specially handled feature. The constructor sets the state, which that
 * feature replaces with UNLICENSED_ARM_MODEL. The dialog message is chosen by feature first and by
 * error code second.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public class LicenseAction_UnlicensedDisallowed extends LicenseAction implements ILicenseAction {

	public LicenseAction_UnlicensedDisallowed(LicenseException le) {
		super(le);
		bInitialized = true;
		
		// The default state is set first so that the feature check below can override it.
		licenseState = IEnumLicenseState.UNLICENSED_DISALLOWED;

		// is it an ARM simulation model request?
		if ("CCS_ARM_SIM".equals(le.getFeature()))
		{
			licenseState = IEnumLicenseState.UNLICENSED_ARM_MODEL;
		}

		// lookup appropriate message to send out
		sDialogMessage = lookupMessage(le.getErrorCode(), le.getFeature());
	}
	/**
	 * The feature check runs before the switch, so that feature gets its message whatever the
	 * error code. Among codes, only -5 and -21 have their own text. Listing the default label
	 * first changes nothing, because a switch matches cases regardless of label order.
	 */
	private static String lookupMessage(int errorCode, String feature) {
		// Default message
		String sDefaultMessage = "An error occurred attempting to acquire a license for this product."+extraDialogInformation();
		
		// first check if it is an ARM simulation model request
		if ("CCS_ARM_SIM".equals(feature))
			return "An active ARM simulation model license is required to use this simulator. Please check that you have the correct licenses, and that it has not expired.";	
	    
		switch(errorCode) {
	    	default: 
	    		return sDefaultMessage;
			case -5:
				// For -5 the message depends on the requested feature, and a feature matching none
				// of the listed names falls to the default message. Example: -5 for the ISA
				// controller feature gives the microcontroller-only message. feature must be
				// non-null on this path.
				if (feature.equals("CCS_DEBUGGER")) {
					return "A license file was found but it did not contain the features necessary to run Code Composer Studio. It is possible that your license file has become corrupted. In that case you can regenerate it by visiting \nwww.acme.example/myregisteredsoftware"+extraDialogInformation(); 
				}
				else if (feature.equals("CCS_CONNECTION_ALL") || feature.equals("CCS_CONNECTION_RESTRICTED")) {
					return "The Code Composer Studio license that you are using only allows the following connection types: \n - XDS100 class emulators \n - MSP430 connections \n - simulators \n - EVMs/DSKs/eZdsp kits with onboard emulation \n\n Examples of restricted connections includes: \n - XDS200, XDS510 and XDS560 emulators";
				}
				else if (feature.equals("CCS_ISA_ALL") || feature.equals("CCS_ISA_CONTROLLER")) {
					return "The device you are attempting to use requires a Code Composer Studio Full License that supports all Acme embedded processor families, however the license you are using only supports Acme Microcontroller devices. ";
				}
				return sDefaultMessage;
			case -21:
				return "The license file you are using is only valid under older versions of Code Composer Studio. To continue using Code Composer Studio v6, please update your license file. To see the available licensing options, go to 'Help -> Code Composer Studio Licensing Information', and then browse the 'Upgrade' tab.";
	    }
	}
}
