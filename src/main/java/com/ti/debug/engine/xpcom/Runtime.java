package com.ti.debug.engine.xpcom;

import com.ti.xpcom.Mozilla;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Entry point to the XPCOM runtime: creates host components by contract ID.
 */
public final class Runtime {

    /**
     * Created eagerly. The private constructor keeps this the only instance.
     */
    private static final Runtime instance = new Runtime();

    private Runtime() {
    }

    /**
     * @return the process-wide runtime
     */
    public static Runtime getInstance() {
        return instance;
    }

    /**
     * Creates the component registered under a contract ID and returns its interface iid.
     *
     * @throws IllegalStateException if no such component (or interface) is available
     */
    public nsISupports createComponent(String contractID, String iid) {
        nsISupports component = Mozilla.getInstance().createComponent(contractID, iid);
        // A null from the host becomes an exception, so callers never get null back.
        if (null == component) {
            throw new IllegalStateException("No component " + contractID + " with interface " + iid);
        }
        return component;
    }
}
