package com.ti.license;

import com.ti.debug.engine.framework.IDisposable;

import java.util.Map;

public interface ILicenseManager extends IDisposable {
		/**
		 * Returns the last error message string.
		 * @return the last error message string.
		 */
		public String getLastError();
		
		/** 
		 * Instructs the license manager to acquire a license for the given feature,
		 * such as "CCS_SE".
		  */
		public ILicenseAction acquireLicense(String feature);
		
		/** 
		 * Instructs the license manager to acquire a license for the given feature,
		 * such as "CCS_SE", using properties that can alter its search behavior.
		  */
		public ILicenseAction acquireLicense(String feature, Map<String, String> properties);

		/**
		 * Returns the host ID of this computer.
		 */
		public String getHostID();

		/**
		 * Returns the fulfillment ID of the license.
		 */
		public String getFulfillmentID();
		
		/**
		 * Activates an evaluation license.
		 */
		public int activateEvaluation();

		/**
		  * Reads the license string out of local storage if applicable.
		  */
	    public String readLicenseList();
	    /**
	     * Counterpart of readLicenseList that reads the default license list.
	     */
	    public String readDefaultLicenseList();
	    
		/**
		  * Writes the license string to storage if applicable.
		  * @param    licenseData string to write
		  */
	    public void writeLicenseList(String licenseData);

	    /**
	     * These calls have no documented contract here; implementations decide their order and
	     * effects.
	     */
	    public void initialize(String server);
	    public boolean isWithinTINetwork();
	    public boolean activateTILicense();
	    public boolean activateFreeLicense();
	    public boolean activateCodeSizeLimitedLicense();
	    /**
	     * Releases what the manager holds; separate from dispose inherited from IDisposable.
	     */
	    public void cleanup();
	    
	    /**
	     * Factory for creating {@link ILicenseManager} instances.
	     */
	    public interface IFactory {
	        /**
	         * Returns <code>true</code> if a global instance exists for this factory.
	         * 
	         * @return <code>true</code> if this factory has already created a global instance
	         */
	        public boolean hasInstance();
	        
	        
	        /**
	         * Creates a global instance of {@link ILicenseManager}.
	         * 
	         * @return a new manager
	         */
	        public ILicenseManager createInstance() throws Exception;
	    }
	    
}
