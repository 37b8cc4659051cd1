/*
 * Stand-in for the Java face of the native XPCOM runtime (the debug server's component host).
 */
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
    /** Contract ID of the logger component (one shared instance). */
    public static final String LOGGER_CONTRACTID = "@ti.com/DSLogger;1";
    /** Contract ID of the licence component. */
    public static final String MDEX_CONTRACTID = "@ti.com/Mdex;1";

    private final com.ti.xpcom.sim.SimLogger logger = new com.ti.xpcom.sim.SimLogger();

    private Mozilla() {
        // the simulated debug server's components
        registerFactory(DEBUGGER_CONTRACTID, com.ti.xpcom.sim.SimDebugger::new);
        registerFactory(LOGGER_CONTRACTID, () -> logger);
        registerFactory(MDEX_CONTRACTID, com.ti.xpcom.sim.SimMdex::new);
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
    private void registerFactory(String contractID, Supplier<nsISupports> factory) {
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
     * Hands a log message to the logger component, which writes it while it is enabled.
     */
    public void logMessage(long component, long level, long type, String msg) {
        logger.log(null, component, level, type, msg);
    }
}
