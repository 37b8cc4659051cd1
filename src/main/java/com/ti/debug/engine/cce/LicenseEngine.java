package com.ti.debug.engine.cce;

import com.ti.license.ILicenseManager;
import com.ti.license.impl.LicenseManager;

/**
 * An implementation of ILicenseManager.
 */
public class LicenseEngine extends LicenseManager 
									implements ILicenseManager
{
	// Private constructor to ensure single instance
    // (use static factory)
    private LicenseEngine(){
    }
    
    /**
     * Returns an instance of the ILicenseManager.
     */
    public static synchronized ILicenseManager createInstance() {
        // Synchronized, so two threads cannot both see null and each build an instance.
        if (null == instance) {
            instance = new LicenseEngine();
        }
        return instance;
    }
    
    /**
     * Factory class used for creating and testing for an instance.
     *
     */
    public static class Factory implements ILicenseManager.IFactory {        
        @Override
        public ILicenseManager createInstance() throws Exception {
            // Delegates to the static method, so every factory hands out the same shared instance.
            return LicenseEngine.createInstance();
        }

        @Override
        public boolean hasInstance() {
            return LicenseEngine.hasInstance();
        }
    }

    

}
