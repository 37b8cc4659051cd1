package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps the GEL menu of the host. */
public class GelMenu extends AComparableDisposable<nsISupports> implements IGelMenu
{
    /**
     * Kept as plain nsISupports, with no interface query made on it.
     */
    GelMenu(nsISupports object)
    {
        super(object);
    }
}
