package com.ti.license;

/**
 * The states a license action can report.
 */
 public interface IEnumLicenseState {
	/** The license for this product has been acquired. 
	 *  If the number is a positive number, it represents the days left in the license. 
	 */ 
	public static final int LICENSED = 0;

	/** The license for this product has been acquired. */	
	public static final int LICENSED_EVALUATION = 1;

	/** The license for this product has been acquired. */	
	public static final int LICENSED_EXTENSION = 2;

	/** No license has been acquired yet, but the simulator is allowed. */	
	public static final int UNLICENSED_ALLOWED = 3;

	/** The license for this product has not been acquired, this is the initial state */
	public static final int UNLICENSED_INITIAL = -1;
	
	/** The license for this product has not been acquired, the evaluation has ended */
	public static final int UNLICENSED_EVALUATION_COMPLETED = -2;

	/** The license for this product has not been acquired, the simulator is not allowed */
	public static final int UNLICENSED_DISALLOWED = -3;

	/** The license for this product has not been acquired, an ARM simulation model license is required */	
	public static final int UNLICENSED_ARM_MODEL = -4;
	}
