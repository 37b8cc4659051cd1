/*
 * Stand-in for the licence server (dsIMdex). It holds no licences: every feature is refused,
 * whatever the request, location or software ID, with error code -1 (no licence found) and a
 * text that getLastErrorDetails returns. Nothing is ever granted.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIMdex;

public class SimMdex extends SimObject implements dsIMdex
{
    /** Error code of every refusal: no licence found. */
    public static final int NO_LICENSE = -1;

    private String request = "";
    private String location = "";
    private String lastError = "";

    @Override
    public synchronized void initialize( String pszRequestXML )
    {
        request = null == pszRequestXML ? "" : pszRequestXML;
    }

    @Override
    public synchronized void setLocation( String pszLocation )
    {
        location = null == pszLocation ? "" : pszLocation;
    }

    @Override
    public synchronized String getLastErrorDetails()
    {
        return lastError;
    }

    @Override
    public String getHostID()
    {
        return "SIMHOST";
    }

    /**
     * @return "", since no licence is held
     */
    @Override
    public String getFulfillmentID()
    {
        return "";
    }

    @Override
    public boolean featureExists( String FID )
    {
        return false;
    }

    @Override
    public synchronized int acquireLicense( String SID, String FID )
    {
        lastError = "No license for feature " + FID + " was found"
                + ( location.isEmpty() ? "" : " in " + location ) + ( request.isEmpty() ? "" : " (request " + request + ")" )
                + ". For further information, see the licensing help.";
        return NO_LICENSE;
    }

    @Override
    public synchronized void releaseLicense( String FID )
    {
        lastError = "No license for feature " + FID + " is held";
    }

    @Override
    public synchronized void cleanup()
    {
        request = "";
        location = "";
        lastError = "";
    }
}
