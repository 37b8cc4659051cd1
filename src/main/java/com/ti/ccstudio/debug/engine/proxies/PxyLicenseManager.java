/*
 * Wraps an ILicenseManager and forwards each call, with its arguments unchanged, to the manager
 * given at construction, returning its results as they are. The superclass holds that manager,
 * getDelegate narrows it on every call, nothing is cached, and delegate exceptions pass straight
 * through.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.license.ILicenseAction;
import com.ti.license.ILicenseManager;

import java.util.Map;

public class PxyLicenseManager extends PxyDisposable implements ILicenseManager
{
    /**
     * Protected, so only subclasses and same-package classes can create the wrapper.
     */
    protected PxyLicenseManager(ILicenseManager delegate)
    {
        super(delegate);
    }

    /**
     * Final; the cast holds only while the superclass returns the ILicenseManager passed to the
     * constructor.
     */
    @Override
    protected final ILicenseManager getDelegate()
    {
        return (ILicenseManager)super.getDelegate();
    }

    @Override
    public ILicenseAction acquireLicense(String feature)
    {
        return getDelegate().acquireLicense(feature);
    }

    /**
     * The options map goes on as the same reference, so entries are neither copied nor checked
     * here.
     */
    @Override
    public ILicenseAction acquireLicense(String feature, Map<String, String> options)
    {
        return getDelegate().acquireLicense(feature, options);
    }

    @Override
    public String getLastError()
    {
        return getDelegate().getLastError();
    }

    @Override
    public int activateEvaluation()
    {
        return getDelegate().activateEvaluation();
    }

    @Override
    public String getFulfillmentID()
    {
        return getDelegate().getFulfillmentID();
    }

    @Override
    public String getHostID()
    {
        return getDelegate().getHostID();
    }

    @Override
    public String readLicenseList()
    {
        return getDelegate().readLicenseList();
    }

    @Override
    public String readDefaultLicenseList()
    {
        return getDelegate().readDefaultLicenseList();
    }

    @Override
    public void writeLicenseList(String licenseList)
    {
        getDelegate().writeLicenseList(licenseList);
    }

    /**
     * No order between initialize, the other calls and cleanup is enforced here; each call is
     * forwarded whenever it is made.
     */
    @Override
    public void initialize(String configuration)
    {
        getDelegate().initialize(configuration);
    }

    @Override
    public boolean isWithinTINetwork()
    {
        return getDelegate().isWithinTINetwork();
    }

    @Override
    public boolean activateTILicense()
    {
        return getDelegate().activateTILicense();
    }

    @Override
    public boolean activateFreeLicense()
    {
        return getDelegate().activateFreeLicense();
    }

    @Override
    public boolean activateCodeSizeLimitedLicense()
    {
        return getDelegate().activateCodeSizeLimitedLicense();
    }

    @Override
    public void cleanup()
    {
        getDelegate().cleanup();
    }
}
