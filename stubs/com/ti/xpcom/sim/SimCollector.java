/*
 * Stand-in for the native debug server (simulated): the profile collector of one CPU
 * (dsIProfCollector, dsIProfCollectorEvents); every connection its SimCollectorServer opens
 * shares it.
 *
 * Property tree (SimProfProperties; read modes 0 child nodes, 8 values, 9 types, 10 descriptions,
 * 11 valid values; only mode 8 of attributes can be set, and not while collecting):
 *   CortexM3_0 (and every target other than CortexA8_0):
 *     dataclass.cpu     attributes  Maximum Events = 4     i:[1-4]
 *                                   Sample Rate    = 10    i:[1|10|100]
 *                                   Trace          = 0     b:
 *                                   Trace Depth    = 8     i:[1-64]
 *                                   Counter Width  = 32    i:
 *                                   Label          = cpu   s:
 *                                   Clock          = core  s:[bus|core]
 *                       events      cycle.Total, cycle.CPU, CPU.instruction.decoded,
 *                                   CPU.instruction.retired, stall.fetch, stall.data
 *     dataclass.memory  attributes  Buffer Size    = 1024  i:[256-4096]
 *                                   Wrap           = 0     b:
 *                       events      access.read, access.write
 *   CortexA8_0:
 *     dataclass.pmu     attributes  Maximum Events = 2     i:[1-2]
 *                       events      cycle.Total, cache.hit, cache.miss
 * An event's full path is "dataclass.<class>.events.<event>", e.g. dataclass.cpu.events.cycle.Total;
 * its leaf reads "1" while the event is configured. Events go in and out packed as
 * "<event>,<class>", e.g. "cycle.Total,cpu". A class with "Maximum Events" takes at most that many.
 *
 * Modify actions: 0 merge, 1 delete, 2 set; any other action is refused with an error.
 * Status bits: 8 while the target is connected, 4 while enabled, 1 while collecting.
 * enable(true) (target connected) starts collecting; control events (names "start", "stop",
 * "exit" for codes 0, 1, 2; all three configured at first) act while enabled: start collects,
 * stop pauses, exit ends (as end() and enable(false) do). A disconnect pauses collecting.
 * Starting to collect with more events in a class than its "Maximum Events" (lowered after the
 * events were configured) collects with an error: the status change carries its error id and the
 * error stack holds "Data class <class>: <n> events configured, <max> counters". The error stack
 * is cleared at each start and by end(). Error ids (from 1) name the messages errorStringFromError
 * gives; an unknown id gives a nonzero new_error.
 * Configuration files: one line per entry, "event\t\t<packed>", "control\t\t<name>",
 * "range\t<class>\t<range>", "attribute\t<node>\t<name>=<value>"; loading replaces all of them.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfCollectionEventData;
import com.ti.xpcom.interfaces.dsIProfCollector;
import com.ti.xpcom.interfaces.dsIProfCollectorEvents;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfStatusEventData;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SimCollector extends SimObject implements dsIProfCollector, dsIProfCollectorEvents
{
    static final List<String> CONTROLS = Arrays.asList( "start", "stop", "exit" );

    final SimTarget cpu;
    final SimProfProperties properties = new SimProfProperties( this );
    List<String> events = new ArrayList<String>();
    List<String> controls = CONTROLS;
    final Map<String, List<String>> ranges = new HashMap<String, List<String>>();
    boolean enabled;
    boolean collecting;
    int shown;
    final List<String> errors = new ArrayList<String>();
    final List<String> stack = new ArrayList<String>();
    final SimEvent.Obj statusChanging = new SimEvent.Obj();
    final SimEvent.Obj statusChanged = new SimEvent.Obj();
    final SimEvent.Obj eventChange = new SimEvent.Obj();
    final SimEvent.Obj rangeChange = new SimEvent.Obj();
    final SimEvent.Simple controlChange = new SimEvent.Simple();

    SimCollector( SimTarget cpu )
    {
        this.cpu = cpu;
        if( "CortexA8_0".equals( cpu.name ) )
        {
            properties.leaf( "dataclass.pmu", "Maximum Events", "2", "i:[1-2]", "Events counted at once" );
            events( "pmu", "cycle.Total", "cache.hit", "cache.miss" );
        }
        else
        {
            properties.leaf( "dataclass.cpu", "Maximum Events", "4", "i:[1-4]", "Events counted at once" );
            properties.leaf( "dataclass.cpu", "Sample Rate", "10", "i:[1|10|100]", "Cycles between samples" );
            properties.leaf( "dataclass.cpu", "Trace", "0", "b:", "Trace the program flow" );
            properties.leaf( "dataclass.cpu", "Trace Depth", "8", "i:[1-64]", "Trace entries kept" );
            properties.leaf( "dataclass.cpu", "Counter Width", "32", "i:", "Counter width in bits" );
            properties.leaf( "dataclass.cpu", "Label", "cpu", "s:", "Label of the collected data" );
            properties.leaf( "dataclass.cpu", "Clock", "core", "s:[bus|core]", "Clock that is counted" );
            events( "cpu", "cycle.Total", "cycle.CPU", "CPU.instruction.decoded", "CPU.instruction.retired",
                    "stall.fetch", "stall.data" );
            properties.leaf( "dataclass.memory", "Buffer Size", "1024", "i:[256-4096]", "Trace buffer size" );
            properties.leaf( "dataclass.memory", "Wrap", "0", "b:", "Overwrite the oldest entries" );
            events( "memory", "access.read", "access.write" );
        }
        Link link = new Link();
        cpu.user.onConnected().addListener( link );
        cpu.user.onDisconnected().addListener( link );
    }

    private void events( String dataclass, String... names )
    {
        for( String name : names )
        {
            properties.event( dataclass, name );
        }
    }

    /** Records an error message. @return its error id */
    int error( String message )
    {
        errors.add( message );
        return errors.size();
    }

    private int bits( boolean enable, boolean collect )
    {
        return cpu.isConnected() ? 8 | ( enable ? 4 : 0 ) | ( collect ? 1 : 0 ) : 0;
    }

    /** Sets the state, firing onStatusChanging/onStatusChanged when the status changes or an error comes. */
    private void update( boolean enable, boolean collect, int errorId )
    {
        int old = shown;
        int now = bits( enable, collect );
        boolean fire = now != old || 0 != errorId;
        if( fire )
        {
            statusChanging.fire( new Status( old, now, errorId ) );
        }
        enabled = enable;
        collecting = collect && cpu.isConnected();
        shown = now;
        if( fire )
        {
            statusChanged.fire( new Status( old, now, errorId ) );
        }
    }

    /** Starts collecting, with an error for each class holding more events than its counters. */
    private void start()
    {
        stack.clear();
        int errorId = 0;
        for( String dataclass : properties.kids.get( "dataclass" ) )
        {
            int count = count( events, dataclass );
            if( count > max( dataclass ) )
            {
                String message = "Data class " + dataclass + ": " + count + " events configured, " + max( dataclass ) + " counters";
                stack.add( message );
                errorId = error( message );
            }
        }
        update( true, true, errorId );
    }

    private static int count( Collection<String> events, String dataclass )
    {
        int n = 0;
        for( String e : events )
        {
            n += e.endsWith( "," + dataclass ) ? 1 : 0;
        }
        return n;
    }

    private int max( String dataclass )
    {
        String max = properties.value( "dataclass." + dataclass, "Maximum Events" );
        return null == max ? Integer.MAX_VALUE : Integer.parseInt( max );
    }

    /** @return why the packed events cannot be collected together, or null */
    private String check( Collection<String> packed )
    {
        for( String e : packed )
        {
            int comma = e.lastIndexOf( ',' );
            String dataclass = e.substring( comma + 1 );
            if( comma < 0 || !properties.isEvent( "dataclass." + dataclass + ".events." + e.substring( 0, comma ) ) )
            {
                return "Unknown profile event " + e;
            }
            if( count( packed, dataclass ) > max( dataclass ) )
            {
                return "Data class " + dataclass + " takes at most " + max( dataclass ) + " events";
            }
        }
        return null;
    }

    private static List<String> list( long count, String[] items )
    {
        return Arrays.asList( items ).subList( 0, (int) Math.min( count, items.length ) );
    }

    /** @return the entries after a modify action, or null for an unknown action */
    private static List<String> apply( List<String> entries, short action, List<String> items )
    {
        List<String> result = new ArrayList<String>( MODIFY_SET == action ? Collections.<String>emptyList() : entries );
        if( MODIFY_DELETE == action )
        {
            result.removeAll( items );
            return result;
        }
        if( MODIFY_MERGE != action && MODIFY_SET != action )
        {
            return null;
        }
        items = new ArrayList<String>( new LinkedHashSet<String>( items ) );
        items.removeAll( result );
        result.addAll( items );
        return result;
    }

    @Override
    public int status( int[] errorID )
    {
        errorID[0] = 0;
        return bits( enabled, collecting );
    }

    @Override
    public dsIProfProperties properties( int[] errorCode )
    {
        errorCode[0] = 0;
        return properties;
    }

    @Override
    public void enable( boolean enable, int[] errorCode )
    {
        errorCode[0] = enable && !cpu.isConnected() ? error( "Target is not connected" ) : 0;
        if( enable && 0 == errorCode[0] && !enabled )
        {
            start();
        }
        else if( !enable )
        {
            update( false, false, 0 );
        }
    }

    @Override
    public void end( int[] errorCode )
    {
        errorCode[0] = 0;
        stack.clear();
        update( false, false, 0 );
    }

    @Override
    public boolean isProfileEventSetValid( long count, String[] events, int[] errorCode )
    {
        errorCode[0] = 0;
        return null == check( new LinkedHashSet<String>( list( count, events ) ) );
    }

    @Override
    public void profileEvents( int[] errorCode, long[] count, String[][] names )
    {
        errorCode[0] = 0;
        count[0] = events.size();
        names[0] = events.toArray( new String[0] );
    }

    @Override
    public void modifyProfileEvents( short action, long count, String[] packed, int[] errorCode )
    {
        List<String> items = list( count, packed );
        List<String> next = apply( events, action, items );
        String why = null == next ? "Unsupported modify action " + action : MODIFY_DELETE == action ? null : check( next );
        errorCode[0] = null == why ? 0 : error( why );
        if( null != why )
        {
            return;
        }
        events = next;
        Map<String, List<String>> byClass = new LinkedHashMap<String, List<String>>();
        for( String e : items )
        {
            String dataclass = e.substring( e.lastIndexOf( ',' ) + 1 );
            if( !byClass.containsKey( dataclass ) )
            {
                byClass.put( dataclass, new ArrayList<String>() );
            }
            byClass.get( dataclass ).add( e );
        }
        for( Map.Entry<String, List<String>> c : byClass.entrySet() )
        {
            eventChange.fire( new Change( action, c.getKey(), c.getValue() ) );
        }
    }

    @Override
    public void ranges( String dataclass, int[] errorCode, long[] count, String[][] names )
    {
        boolean known = properties.kids.get( "dataclass" ).contains( dataclass );
        errorCode[0] = known ? 0 : error( "Unknown data class " + dataclass );
        List<String> list = known && ranges.containsKey( dataclass ) ? ranges.get( dataclass ) : Collections.<String>emptyList();
        count[0] = list.size();
        names[0] = list.toArray( new String[0] );
    }

    @Override
    public void modifyRanges( String dataclass, short action, long count, String[] rangeList, int[] errorCode )
    {
        List<String> items = list( count, rangeList );
        List<String> old = ranges.containsKey( dataclass ) ? ranges.get( dataclass ) : Collections.<String>emptyList();
        List<String> next = apply( old, action, items );
        String why = !properties.kids.get( "dataclass" ).contains( dataclass ) ? "Unknown data class " + dataclass
                : null == next ? "Unsupported modify action " + action
                : items.contains( "" ) ? "Empty range" : null;
        errorCode[0] = null == why ? 0 : error( why );
        if( null == why )
        {
            ranges.put( dataclass, next );
            rangeChange.fire( new Change( action, dataclass, items ) );
        }
    }

    @Override
    public void controlEvents( int[] errorCode, long[] count, String[][] names )
    {
        errorCode[0] = 0;
        count[0] = controls.size();
        names[0] = controls.toArray( new String[0] );
    }

    @Override
    public void modifyControlEvents( short action, long count, String[] controlList, int[] errorCode )
    {
        List<String> items = list( count, controlList );
        List<String> next = apply( controls, action, items );
        String why = !CONTROLS.containsAll( items ) ? "Unknown control event in " + items
                : null == next ? "Unsupported modify action " + action : null;
        errorCode[0] = null == why ? 0 : error( why );
        if( null == why )
        {
            controls = next;
            controlChange.fire();
        }
    }

    @Override
    public void triggerControlEvent( short controlEvent, boolean[] trigger )
    {
        trigger[0] = controlEvent >= 0 && controlEvent < CONTROLS.size() && controls.contains( CONTROLS.get( controlEvent ) );
        if( trigger[0] && enabled && CONTROLEVENT_START == controlEvent )
        {
            start();
        }
        else if( trigger[0] && enabled )
        {
            update( CONTROLEVENT_STOP == controlEvent, false, 0 );
        }
    }

    @Override
    public void getErrorString( int[] errorId, long[] count, String[][] error )
    {
        errorId[0] = 0;
        count[0] = stack.size();
        error[0] = stack.toArray( new String[0] );
    }

    @Override
    public String errorStringFromError( int errorId, int[] newError )
    {
        boolean known = errorId > 0 && errorId <= errors.size();
        newError[0] = known ? 0 : -1;
        return known ? errors.get( errorId - 1 ) : null;
    }

    @Override
    public void saveProfileConfiguration( String file, String[] message )
    {
        List<String> lines = new ArrayList<String>();
        for( String e : events )
        {
            lines.add( "event\t\t" + e );
        }
        for( String c : controls )
        {
            lines.add( "control\t\t" + c );
        }
        for( Map.Entry<String, List<String>> r : ranges.entrySet() )
        {
            for( String range : r.getValue() )
            {
                lines.add( "range\t" + r.getKey() + "\t" + range );
            }
        }
        for( Map.Entry<String, Map<String, String[]>> node : properties.leaves.entrySet() )
        {
            for( Map.Entry<String, String[]> leaf : node.getValue().entrySet() )
            {
                if( null == SimProfProperties.packedEvent( node.getKey(), leaf.getKey() ) )
                {
                    lines.add( "attribute\t" + node.getKey() + "\t" + leaf.getKey() + "=" + leaf.getValue()[0] );
                }
            }
        }
        try
        {
            Files.write( Paths.get( file ), lines );
            message[0] = "";
        }
        catch( IOException | RuntimeException e )
        {
            message[0] = "Cannot save " + file + ": " + e;
        }
    }

    @Override
    public void loadProfileConfiguration( String file, String[] message )
    {
        Map<String, List<String>> read = new HashMap<String, List<String>>();
        try
        {
            for( String line : Files.readAllLines( Paths.get( file ) ) )
            {
                String[] f = line.split( "\t", 3 );
                if( f.length < 3 || !Arrays.asList( "event", "control", "range", "attribute" ).contains( f[0] ) )
                {
                    throw new IOException( "not a configuration line: " + line );
                }
                String key = f[0] + "\t" + f[1];
                if( !read.containsKey( key ) )
                {
                    read.put( key, new ArrayList<String>() );
                }
                read.get( key ).add( f[2] );
            }
        }
        catch( IOException | RuntimeException e )
        {
            message[0] = "Cannot load " + file + ": " + e.getMessage();
            return;
        }
        int[] status = { 0 };
        String[] items = entries( read, "event\t" );
        modifyProfileEvents( MODIFY_SET, items.length, items, status );
        items = entries( read, "control\t" );
        if( 0 == status[0] )
        {
            modifyControlEvents( MODIFY_SET, items.length, items, status );
        }
        for( String dataclass : properties.kids.get( "dataclass" ) )
        {
            items = entries( read, "range\t" + dataclass );
            if( 0 == status[0] )
            {
                modifyRanges( dataclass, MODIFY_SET, items.length, items, status );
            }
        }
        for( String node : properties.leaves.keySet() )
        {
            for( String attribute : entries( read, "attribute\t" + node ) )
            {
                if( 0 == status[0] )
                {
                    status[0] = properties.setProperty( node, dsIProfProperties.enumPropInfoValue, 2, attribute.split( "=", 2 ) );
                }
            }
        }
        message[0] = 0 == status[0] ? "" : errorStringFromError( status[0], status );
    }

    private static String[] entries( Map<String, List<String>> read, String key )
    {
        return read.containsKey( key ) ? read.get( key ).toArray( new String[0] ) : new String[0];
    }

    @Override public dsIObjectEvent onStatusChanging() { return statusChanging; }
    @Override public dsIObjectEvent onStatusChanged() { return statusChanged; }
    @Override public dsIObjectEvent onEventChange() { return eventChange; }
    @Override public dsIObjectEvent onRangeChange() { return rangeChange; }
    @Override public dsISimpleEvent onControlChange() { return controlChange; }

    /** Follows the target's connection: a disconnect pauses collecting; both change the status. */
    private class Link extends SimObject implements dsISimpleEventCallback
    {
        @Override
        public void onEvent()
        {
            update( enabled, collecting, 0 );
        }
    }

    /** Data of onStatusChanging/onStatusChanged. */
    static class Status extends SimObject implements dsIProfStatusEventData
    {
        final int oldStatus;
        final int newStatus;
        final int errorId;

        Status( int oldStatus, int newStatus, int errorId )
        {
            this.oldStatus = oldStatus;
            this.newStatus = newStatus;
            this.errorId = errorId;
        }

        @Override public int getOldStatus() { return oldStatus; }
        @Override public int getNewStatus() { return newStatus; }
        @Override public int getErrorId() { return errorId; }
    }

    /** Data of onEventChange/onRangeChange: the modify action, the data class, the entries given. */
    static class Change extends SimObject implements dsIProfCollectionEventData
    {
        final short changeType;
        final String dataclass;
        final String[] changed;

        Change( short changeType, String dataclass, List<String> changed )
        {
            this.changeType = changeType;
            this.dataclass = dataclass;
            this.changed = changed.toArray( new String[0] );
        }

        @Override public short getChangeType() { return changeType; }
        @Override public String getDataclass() { return dataclass; }

        @Override
        public void getChangedList( long[] count, String[][] changedList )
        {
            count[0] = changed.length;
            changedList[0] = changed.clone();
        }
    }
}
