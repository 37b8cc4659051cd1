package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointException;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;
import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpoints;

/**
 * The breakpoints of one task: adds, removes and finds breakpoints by address, source line or
 * expression through the host breakpoint manager. New breakpoints are of the target's first
 * breakpoint type (type 0).
 */
public class BreakpointManager extends AComparableDisposable<dsIBreakpointManager>
{
    /**
     * Every breakpoint added here gets type 0.
     */
    private static final int DEFAULT_TYPE = 0;
    /**
     * Lookups match enabled and disabled breakpoints alike, so isSet is true for a disabled one
     * and remove deletes both kinds.
     */
    private static final int ALL = dsIBreakpointManager.BKPT_ENABLED_OR_DISABLED;

    /**
     * May be null. add then reports the host's error without a task prefix.
     */
    private DspTask task;

    BreakpointManager(dsIBreakpointManager manager)
    {
        super(manager);
    }

    /**
     * Sets the task whose breakpoints these are (named in error messages).
     */
    void setDspTask(DspTask task)
    {
        this.task = task;
    }

    void addBreakpoint(IDspValue address, String condition)
    {
        add(atAddress(address), condition);
    }

    void addBreakpointByLine(String fileName, int lineNumber, String condition)
    {
        add(atLine(fileName, lineNumber), condition);
    }

    void addBreakpointByExpression(String expression, String condition)
    {
        dsIBreakpointLocation location = wrappedObject.createLocation();
        location.setExpression(expression);
        add(location, condition);
    }

    void removeBreakpoint(IDspValue address)
    {
        remove(atAddress(address));
    }

    void removeBreakpointByLine(String fileName, int lineNumber)
    {
        remove(atLine(fileName, lineNumber));
    }

    boolean isSet(IDspValue address)
    {
        // True when at least one breakpoint, enabled or disabled, sits at the address.
        return 0 < wrappedObject.getBreakpointsByLocation(ALL, atAddress(address)).getCount();
    }

    boolean isSetByLine(String fileName, int lineNumber)
    {
        return 0 < wrappedObject.getBreakpointsByLocation(ALL, atLine(fileName, lineNumber)).getCount();
    }

    private dsIBreakpointLocation atAddress(IDspValue address)
    {
        dsIBreakpointLocation location = wrappedObject.createLocation();
        // The cast requires a DspValue; any other IDspValue implementation throws
        // ClassCastException.
        location.setAddress(((DspValue)address).getWrappedTargetData());
        return location;
    }

    private dsIBreakpointLocation atLine(String fileName, int lineNumber)
    {
        dsIBreakpointLocation location = wrappedObject.createLocation();
        location.setSourceLine(fileName, lineNumber);
        return location;
    }

    /**
     * Adds and enables a breakpoint; a failure reported by the host is thrown.
     */
    private void add(dsIBreakpointLocation location, String condition)
    {
        dsIBreakpoint breakpoint = wrappedObject.createBreakpoint(DEFAULT_TYPE);
        breakpoint.setLocation(location);
        breakpoint.setCondition(condition);
        // The host returns an error object instead of throwing, and null means the breakpoint was
        // added and enabled.
        dsIBreakpointException error = wrappedObject.addAndEnable(breakpoint);
        if (null != error)
        {
            // The prefix is the task name followed by ": ".
            String where = (null == task) ? "" : task.getName() + ": ";
            throw new IllegalStateException(where + error.getMessage());
        }
    }

    /**
     * Removes every breakpoint at the location, last first so a live list stays valid.
     */
    private void remove(dsIBreakpointLocation location)
    {
        dsIBreakpoints found = wrappedObject.getBreakpointsByLocation(ALL, location);
        // When nothing matches, getCount is 0 and the loop does not run.
        for (int i = found.getCount() - 1; i >= 0; i--)
        {
            wrappedObject.remove(found.getItem(i));
        }
    }
}
