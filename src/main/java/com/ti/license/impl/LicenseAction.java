/*
 * Base for the result objects a license check returns. Two static factories choose the concrete
 * subclass: one from a failed check's LicenseException, the other from a successful check's
 * remaining days and fulfillment ID. The base constructor stores the day count first, and each
 * subclass constructor then sets the licensed flag, state code and dialog message. The shared
 * getters derive status text and license type from those fields. The class does not implement
 * ILicenseAction itself; its concrete subclasses do, and the cast in the success factory relies on
 * that.
 */
package com.ti.license.impl;

import com.ti.license.IEnumLicenseState;
import com.ti.license.ILicenseAction;

public abstract class LicenseAction {

	// URLs
	protected String sRegisterURL = "http://www.acme.example/activatesoftware";
	protected String sBundleURL = "https://webapps.acme.example/licreg/productactivation.tsp?toPerform=firstTimeActivation&orderablePartNumber=TMDSCCS-HWN01A&FNOPartNumber=TMDSCCS-HWN01A-v4.0"; 
	protected String sExtensionURL = "https://webapps.acme.example/licreg/productactivation.tsp?toPerform=firstTimeActivation&orderablePartNumber=TMDFCCS-ALLT90A&FNOPartNumber=TMDFCCS-ALLT90A-v6";

	protected boolean bInitialized = false; 
	protected boolean bLicensed = false;
	protected int nDaysRemaining = 0; 

	protected String sDialogMessage = ""; 
	protected String sExtendedMessage = ""; 
	protected int licenseState = IEnumLicenseState.UNLICENSED_ALLOWED;

	static protected final int TRIAL_DAYS = 90;
	static protected final int TRIAL_EXTENSION_DAYS = 90;
	static protected final int MIN_STANDARD_ERROR = -49999;
	protected static final int CONNECTION_ALL_FEATURE = 0;
	protected static final int ISA_ALL_FEATURE = 1;
	protected static final int LINKER_FULL_FEATURE = 2;
	protected boolean isConnectionAll = false;
	protected boolean isISAAll = false;
	protected boolean isLinkerFull = false;
	
	/**
	 * Non-negative error codes are treated as success, and the code becomes the day count. For
	 * negative codes, the feature string that LicenseAction_UnlicensedDisallowed also checks
	 * always yields the disallowed result before the switch is reached. Otherwise the switch maps
	 * specific codes to the expired, disallowed or initial results, and any other negative code
	 * falls to the allowed result. Example: code -7 for another feature gives
	 * LicenseAction_UnlicensedAllowed.
	 */
	static public ILicenseAction createLicenseAction(LicenseException le) {
		
		if (le.getErrorCode() >= 0) {
			return new LicenseAction_Licensed(le.getErrorCode());
					
		}
		else
		{
			if ("CCS_ARM_SIM".equals(le.getFeature()))
			{
				return new LicenseAction_UnlicensedDisallowed(le);
			}
			else
			{				
				switch (le.getErrorCode())
				{
				
				case -34: return new LicenseAction_UnlicensedEvaluationCompleted(le);
				
				case -10: return new LicenseAction_UnlicensedEvaluationCompleted(le);

				case -11: return new LicenseAction_UnlicensedEvaluationCompleted(le);
				
				case -5: return new LicenseAction_UnlicensedDisallowed(le);


				case -21: return new LicenseAction_UnlicensedDisallowed(le);
					
				// no license found
				case -1: return new LicenseAction_UnlicensedInitial(le);
				default: return new LicenseAction_UnlicensedAllowed(le);				
				} 
			}
		}
	}

	/**
	 * The evaluation fulfillment ID wins whatever the day count. Any other ID with 90 or fewer
	 * days becomes an extension, and more than 90 becomes fully licensed. Example: 120 days with a
	 * non-evaluation ID gives LicenseAction_Licensed, and 30 days gives
	 * LicenseAction_LicensedExtension. fulfillmentID must be non-null, since equals is called on
	 * it.
	 */
	static public ILicenseAction createLicenseAction(int daysRemaining, String fulfillmentID, boolean isConnectionAll, boolean isISAAll, boolean isLinkerFull ) {
		LicenseAction curAction;
		if (fulfillmentID.equals("CCSTUDIO6-EVAL"))
		{
			curAction = new LicenseAction_LicensedEvaluation(daysRemaining);
		}
		else
		{
			if (daysRemaining <= 90)
			{
				curAction = new LicenseAction_LicensedExtension(daysRemaining);

			}
			else 
			{
			curAction = new LicenseAction_Licensed(daysRemaining);
			}
		}
		
		// The literals 0, 1 and 2 match CONNECTION_ALL_FEATURE, ISA_ALL_FEATURE and
		// LINKER_FULL_FEATURE. These flags drive getLicenseType and isLinkerLimited.
		curAction.setLicenseType(0, isConnectionAll);
		curAction.setLicenseType(1, isISAAll);
		curAction.setLicenseType(2, isLinkerFull);

		return (ILicenseAction) curAction;
	}

	protected LicenseAction(int daysRemaining) {
		nDaysRemaining = daysRemaining;
	}

	/**
	 * On this error path nDaysRemaining holds the negative error code. These results also leave
	 * bLicensed false, so getStatusMessage never shows a day count for them.
	 */
	protected LicenseAction(LicenseException le) {
		nDaysRemaining = le.getErrorCode();
		sExtendedMessage = formatExtendedMessage(le.getErrorMessage());
	}
		
	// Cut the extended message at "For further information,"
	private String formatExtendedMessage(String message) {
		int index = message.indexOf("For further information,");
		// A marker at index 0 is not cut, so the whole message is kept. Example: "Bad file. For
		// further information, see the FAQ" becomes "Bad file. ".
		if (index > 0) {
			return message.substring(0, index);
		}
		return message;
	}

	public boolean isInitialized() { return bInitialized; } 
	public boolean isLicensed() { return bLicensed; }
	public String getDialogMessage() { return sDialogMessage; }
	public String getExtendedMessage() { return sExtendedMessage; }

	public String getStatusMessage()
	{
		StringBuffer result = new StringBuffer();
		if (bLicensed)
		{
			result.append("Licensed");
			
			// Day text appears only from 1 to TRIAL_DAYS. Example: 45 gives "Licensed : 45 Days
			// Remaining", 1 uses the singular, 0 gives "Licensed : Final Day", and 91 or a
			// negative count gives just "Licensed".
			if( nDaysRemaining > 1 && nDaysRemaining <= TRIAL_DAYS ) {
				result.append( " : " ).append( nDaysRemaining ).append( " Days Remaining" );
				}
			else if( nDaysRemaining == 1 )
				result.append( " : " ).append( nDaysRemaining ).append( " Day Remaining" );
			else if( nDaysRemaining == 0 )
				result.append( " : Final Day" );
		}
		else
		{
			result.append("Unlicensed");
		}

		return result.toString();
	}

	public String getRegisterURL() { return sRegisterURL; }
	public String getBundleURL() { return sBundleURL; }
	public String getEvalExtensionURL() { return sExtensionURL; }
	public int getEvalDuration() { return 90; }
	public int getEvalExtensionDuration() { return 90; }
	public int getState() { return this.licenseState; }

	/**
	 * A featureType other than the three constants is ignored.
	 */
	public void setLicenseType(int featureType, boolean value) {
		if (featureType == CONNECTION_ALL_FEATURE) {
			this.isConnectionAll = value;
		} else if (featureType == ISA_ALL_FEATURE) {
			this.isISAAll = value;
		} else if (featureType == LINKER_FULL_FEATURE) {
			this.isLinkerFull = value;
		}
	}
	
	public String getLicenseType() {
		String licenseType = "";

		// Having both connection and ISA flags means evaluation or full, depending on days
		// remaining. ISA without connection is free, connection without ISA is microcontroller,
		// and neither flag returns the empty string. Example: both set with 90 days gives
		// "Evaluation License", and with 91 days "Full License".
		if (this.isConnectionAll && this.isISAAll) {
			if (this.nDaysRemaining <= TRIAL_DAYS) {
				licenseType = "Evaluation License";
			} else {
				licenseType = "Full License";
			}
		} else if (!this.isConnectionAll && this.isISAAll) {
			licenseType = "Free License";
		} else if (this.isConnectionAll && !this.isISAAll) {
			licenseType = "Microcontroller License";
		}
		return licenseType;
	}

	public boolean isLinkerLimited() {
		return !this.isLinkerFull;
	}
	
	/**
	 * Adds a note for at most one of two license-file environment variables, and the first
	 * variable takes priority when both are set. An empty string means neither is set.
	 */
	protected static String extraDialogInformation() {
		String rtnStr = "";
		if (isEnvironmentVariableSet("LM_LICENSE_FILE")) {
			rtnStr = "\n\n(NOTE: Environment variable, LM_LICENSE_FILE, detected. This can modify the default location we are searching for licenses. Please check the licensing section of the FAQ to find out more on this topic, http://wiki.acme.example/index.php/FAQ_-_CCSv6)";
		}
		else if (isEnvironmentVariableSet("TIDSPSSW_LICENSE_FILE")) {
			rtnStr = "\n\n(NOTE: Environment variable, TIDSPSSW_LICENSE_FILE, detected. This can modify the default location we are searching for licenses. Please check the licensing section of the FAQ to find out more on this topic, http://wiki.acme.example/index.php/FAQ_-_CCSv6)";
		}
		return rtnStr;
	}

	
    /**
     * A null name, which makes System.getenv throw NullPointerException, and a denied lookup,
     * which throws SecurityException, both count as not set.
     */
    private static boolean isEnvironmentVariableSet(String varName)
    {
		// Scan environment
        try
        {
            String varString = System.getenv(varName);
            if (varString != null) return true;
            return false;
        }
        catch (NullPointerException e)
        {
        	return false;
        }
        catch (SecurityException e)
        {
        	return false;
        }
    }

}
