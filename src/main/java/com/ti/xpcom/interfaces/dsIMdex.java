package com.ti.xpcom.interfaces;

/**
 * MDEX licensing interface
 */
public interface dsIMdex extends nsISupports {

	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public final static String DSIMDEX_IID =
        "{35c74645-d260-4189-bce7-e021204de763}";


	/**
	 * Takes the request as an XML string.
	 */
	public void initialize(String pszRequestXML);

	public void setLocation(String pszLocation);

	/**
	 * Returns details of the most recent failure.
	 */
	public String getLastErrorDetails();

	public String getHostID();
	public String getFulfillmentID();
	

	// MDEX Core methods
	/**
	 * Return boolean result if the requested FID is available in
	 * the feature set.
	 */
	public boolean featureExists(String FID);

	/**
	 * Return the status of the call to acquire a MDEX license
	 */
	public int acquireLicense(String SID, String FID);

	/**
	 * Release the license for the given FID
	 */
	public void releaseLicense(String FID);

	/**
	 * Releases the resources held by this interface.
	 */
	public void cleanup();

}
