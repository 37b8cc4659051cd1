package com.ti.xpcom;

import com.ti.xpcom.interfaces.nsISupports;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stand-in for the Java face of the native XPCOM runtime: it creates host components by contract
 * ID from the factories that the simulated debug server registers, and takes log messages.
 */
public final class Mozilla {

    private static final Mozilla instance = new Mozilla();

    private final Map<String, Supplier<nsISupports>> factories = new ConcurrentHashMap<>();

    /** Contract ID of the debugger root component. */
    public static final String DEBUGGER_CONTRACTID = "@ti.com/Debugger;1";

    private Mozilla() {
        // the simulated debug server's components
        registerFactory(DEBUGGER_CONTRACTID, com.ti.xpcom.sim.SimDebugger::new);
    }

    /**
     * @return the process-wide runtime
     */
    public static Mozilla getInstance() {
        return instance;
    }

    /**
     * Registers (or replaces) the factory of the component with the given contract ID.
     */
    public void registerFactory(String contractID, Supplier<nsISupports> factory) {
        factories.put(contractID, factory);
    }

    /**
     * Creates the component and queries it for iid.
     *
     * @return the interface, or null when the contract ID is unknown or the interface not served
     */
    public nsISupports createComponent(String contractID, String iid) {
        Supplier<nsISupports> factory = factories.get(contractID);
        nsISupports component = (null == factory) ? null : factory.get();
        return (null == component) ? null : component.queryInterface(iid);
    }

    /**
     * Writes a log message to standard error.
     */
    public void logMessage(long component, long level, long type, String msg) {
        System.err.println("[" + component + ":" + level + ":" + type + "] " + msg);
    }
}
