/*
 * Holds the host's global breakpoints for Java callers through IGlobalBreakpoints.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGlobalBreakpoints;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGlobalBreakpoints;

/** Wraps the global breakpoints of the host. */
public class GlobalBreakpoints extends AComparableDisposable<dsIGlobalBreakpoints> implements IGlobalBreakpoints
{
    GlobalBreakpoints(dsIGlobalBreakpoints object)
    {
        super(object);
    }
}
