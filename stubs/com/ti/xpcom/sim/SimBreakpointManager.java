/*
 * Stand-in for the native debug server (simulated): the breakpoint manager of a CPU, with the
 * breakpoints, locations, breakpoint lists and failures it hands out. Type 0 is a software
 * breakpoint, type 1 a hardware breakpoint (at most HW_SLOTS enabled at once). Enabling needs a
 * connected CPU and a breakpoint that has a location. Only address locations stop a run (see
 * SimUser.run); source line and expression breakpoints are kept but have no address. Conditions
 * are kept, not evaluated. A breakpoint in text form is "ADDRESS", "FILE:LINE" or an expression,
 * optionally followed by " if CONDITION"; save/restore write and read one per line.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionListeners;
import com.ti.xpcom.interfaces.dsIBreakpointException;
import com.ti.xpcom.interfaces.dsIBreakpointLocation;
import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;
import com.ti.xpcom.interfaces.dsIBreakpoints;
import com.ti.xpcom.interfaces.dsITargetData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimBreakpointManager extends SimObject implements dsIBreakpointManager
{
    static final String[] TYPES = { "Software Breakpoint", "Hardware Breakpoint" };
    static final int HW_SLOTS = 2;

    private final SimTarget cpu;
    /** Every breakpoint added, in order. */
    public final List<Breakpoint> breakpoints = new CopyOnWriteArrayList<Breakpoint>();
    private final List<String> groups = new ArrayList<String>();
    private final ActionListeners actionListeners = new ActionListeners();
    private boolean skip;

    public SimBreakpointManager( SimTarget cpu )
    {
        this.cpu = cpu;
    }

    /** A place: an address on a page, a source line, or an expression (unset parts are null). */
    public static class Location extends SimObject implements dsIBreakpointLocation
    {
        public Long address;
        public short page;
        public String file;
        public int line;
        public String expression;

        @Override
        public void setAddress( dsITargetData address )
        {
            SimTargetData data = (SimTargetData) address;
            this.address = data.value;
            page = data.page;
        }

        @Override
        public void setSourceLine( String fileName, int lineNumber )
        {
            file = fileName;
            line = lineNumber;
        }

        @Override
        public void setExpression( String expression )
        {
            this.expression = expression;
        }

        /** @return whether this location has every part that filter has set */
        boolean matches( Location filter )
        {
            return ( null == filter.address || ( filter.address.equals( address ) && filter.page == page ) )
                    && ( null == filter.file || ( filter.file.equals( file ) && filter.line == line ) )
                    && ( null == filter.expression || filter.expression.equals( expression ) );
        }

        @Override
        public String toString()
        {
            return null != address ? "0x" + Long.toHexString( address ) : null != file ? file + ":" + line : expression;
        }
    }

    /** A breakpoint; its properties are its location and condition. */
    public static class Breakpoint extends SimObject implements dsIBreakpoint, dsIBreakpointProperties
    {
        public final int type;
        public Location location;
        public String condition;
        public boolean enabled;

        Breakpoint( int type )
        {
            this.type = type;
        }

        @Override
        public void setLocation( dsIBreakpointLocation location )
        {
            this.location = (Location) location;
        }

        @Override
        public void setCondition( String condition )
        {
            this.condition = condition;
        }

        @Override
        public String toString()
        {
            return location + ( null == condition || condition.isEmpty() ? "" : " if " + condition );
        }
    }

    /** A snapshot list of breakpoints. */
    static class Breakpoints extends SimObject implements dsIBreakpoints
    {
        private final List<Breakpoint> items;

        Breakpoints( List<Breakpoint> items )
        {
            this.items = items;
        }

        @Override public int getCount() { return items.size(); }
        @Override public dsIBreakpoint getItem( int index ) { return items.get( index ); }
    }

    /** The failure of an operation. */
    static class Failure extends SimObject implements dsIBreakpointException
    {
        private final String message;

        Failure( String message )
        {
            this.message = message;
        }

        @Override public String getMessage() { return message; }
    }

    /** The (empty) collection of breakpoint action listeners. */
    static class ActionListeners extends SimObject implements dsIBreakpointActionListeners
    {
    }

    /** @return the lowest enabled address breakpoint above pc, or null (none, or skipping) */
    Breakpoint nextStop( long pc )
    {
        Breakpoint stop = null;
        for( Breakpoint b : breakpoints )
        {
            Long a = null == b.location ? null : b.location.address;
            if( !skip && b.enabled && null != a && a > pc && ( null == stop || a < stop.location.address ) )
            {
                stop = b;
            }
        }
        return stop;
    }

    private List<Breakpoint> select( int mode, Location filter )
    {
        List<Breakpoint> found = new ArrayList<Breakpoint>();
        for( Breakpoint b : breakpoints )
        {
            if( ( BKPT_ENABLED_OR_DISABLED == mode || b.enabled == ( BKPT_ENABLED == mode ) )
                    && ( null == filter || ( null != b.location && b.location.matches( filter ) ) ) )
            {
                found.add( b );
            }
        }
        return found;
    }

    @Override public boolean allowUserToSkipBreakpoints() { return true; }
    @Override public boolean getSkipBreakpoints() { return skip; }

    @Override
    public dsIBreakpointException setSkipBreakpoints( boolean bSkip )
    {
        skip = bSkip;
        return null;
    }

    @Override public dsIBreakpointActionListeners getActionListeners() { return actionListeners; }
    @Override public int getNumBreakpointTypes() { return TYPES.length; }
    @Override public String breakpointType( int nType ) { return TYPES[nType]; }
    @Override public dsIBreakpointLocation createLocation() { return new Location(); }

    /** @return a new breakpoint, or null for an unknown type */
    @Override
    public dsIBreakpoint createBreakpoint( int nType )
    {
        return allowUserToModify( nType ) ? new Breakpoint( nType ) : null;
    }

    @Override
    public void add( dsIBreakpoint breakpoint )
    {
        if( !breakpoints.contains( breakpoint ) )
        {
            breakpoints.add( (Breakpoint) breakpoint );
        }
    }

    @Override
    public synchronized dsIBreakpointException enable( dsIBreakpoint breakpoint )
    {
        Breakpoint b = (Breakpoint) breakpoint;
        if( !breakpoints.contains( b ) )
        {
            return new Failure( "Breakpoint has not been added" );
        }
        if( null == b.location )
        {
            return new Failure( "Breakpoint has no location" );
        }
        if( !cpu.isConnected() )
        {
            return new Failure( "Cannot set breakpoint " + b + ": target is not connected" );
        }
        if( isHardware( b.type ) && !b.enabled && HW_SLOTS <= select( BKPT_ENABLED, null ).stream()
                .filter( e -> isHardware( e.type ) ).count() )
        {
            return new Failure( "Cannot set breakpoint " + b + ": no hardware breakpoint left" );
        }
        b.enabled = true;
        return null;
    }

    @Override
    public dsIBreakpointException addAndEnable( dsIBreakpoint breakpoint )
    {
        add( breakpoint );
        dsIBreakpointException failure = enable( breakpoint );
        if( null != failure )
        {
            breakpoints.remove( breakpoint );
        }
        return failure;
    }

    /** Adds the breakpoint enabled when it can be, else disabled. */
    @Override
    public void addAndPlaceInLastDebugState( dsIBreakpoint breakpoint )
    {
        add( breakpoint );
        enable( breakpoint );
    }

    @Override
    public dsIBreakpointException disable( dsIBreakpoint breakpoint )
    {
        if( !breakpoints.contains( breakpoint ) )
        {
            return new Failure( "Breakpoint has not been added" );
        }
        ( (Breakpoint) breakpoint ).enabled = false;
        return null;
    }

    @Override
    public void remove( dsIBreakpoint breakpoint )
    {
        breakpoints.remove( breakpoint );
    }

    @Override
    public dsIBreakpointException modify( dsIBreakpoint old, dsIBreakpointProperties nw )
    {
        if( !breakpoints.contains( old ) )
        {
            return new Failure( "Breakpoint has not been added" );
        }
        Breakpoint from = (Breakpoint) nw;
        ( (Breakpoint) old ).location = from.location;
        ( (Breakpoint) old ).condition = from.condition;
        return null;
    }

    @Override public synchronized int numGroups() { return groups.size(); }
    @Override public synchronized String group( int index ) { return groups.get( index ); }

    @Override
    public synchronized void createGroup( String gname )
    {
        if( !groups.contains( gname ) )
        {
            groups.add( gname );
        }
    }

    @Override public synchronized void deleteGroup( String gname ) { groups.remove( gname ); }
    @Override public dsIBreakpoints getBreakpoints( int mode ) { return new Breakpoints( select( mode, null ) ); }

    @Override
    public dsIBreakpoints getBreakpointsByLocation( int mode, dsIBreakpointLocation filter )
    {
        return new Breakpoints( select( mode, (Location) filter ) );
    }

    /** All breakpoints here are user breakpoints. */
    @Override public dsIBreakpoints getUserBreakpoints( int mode ) { return getBreakpoints( mode ); }

    @Override
    public String saveConfiguration( String gel_file )
    {
        List<String> lines = new ArrayList<String>();
        for( Breakpoint b : breakpoints )
        {
            lines.add( b.toString() );
        }
        try
        {
            Files.write( Path.of( gel_file ), lines );
            return null;
        }
        catch( IOException e )
        {
            return e.toString();
        }
    }

    /** Adds and enables each breakpoint of the file. */
    @Override
    public String restoreConfiguration( String gel_file )
    {
        try
        {
            String[] invalid = new String[1];
            for( String line : Files.readAllLines( Path.of( gel_file ) ) )
            {
                dsIBreakpointException failure = addAndEnable( createBreakpointFromString( line, invalid ) );
                if( null != failure )
                {
                    return failure.getMessage();
                }
            }
            return null;
        }
        catch( IOException e )
        {
            return e.toString();
        }
    }

    @Override public boolean capablePrecisePCBreak( int type ) { return allowUserToModify( type ); }

    /** @return a software breakpoint from its text form (invalidDesc gets "" as every text is valid) */
    @Override
    public dsIBreakpoint createBreakpointFromString( String breakpointDesc, String[] invalidDesc )
    {
        String[] parts = breakpointDesc.trim().split( " if ", 2 );
        String where = parts[0].trim();
        Location location = new Location();
        int colon = where.lastIndexOf( ':' );
        if( where.matches( "0[xX][0-9a-fA-F]+|\\d+" ) )
        {
            location.address = Long.decode( where );
        }
        else if( colon > 0 && where.substring( colon + 1 ).matches( "\\d+" ) )
        {
            location.setSourceLine( where.substring( 0, colon ), Integer.parseInt( where.substring( colon + 1 ) ) );
        }
        else
        {
            location.expression = where;
        }
        Breakpoint b = new Breakpoint( 0 );
        b.location = location;
        b.condition = 2 == parts.length ? parts[1].trim() : null;
        invalidDesc[0] = "";
        return b;
    }

    @Override public boolean allowUserToModify( int type ) { return 0 <= type && type < TYPES.length; }
    @Override public boolean isHardware( int type ) { return 1 == type; }

    /** Line breakpoints are kept by file name as given: there is no source path to resolve them with. */
    @Override
    public void forceSourceFileResolve()
    {
    }
}
