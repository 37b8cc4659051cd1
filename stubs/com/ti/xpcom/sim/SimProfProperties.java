/*
 * Stand-in for the native debug server (simulated): the property tree of a profile collector
 * (dsIProfProperties, dsIProfPropertiesEvent). Nodes are dotted paths; each node has child nodes
 * and leaves (name -> value, description, valid values). Leaves under "dataclass.<class>.events"
 * are the collector's events: they read "1" while the event is configured, "0" otherwise, and
 * cannot be set. Errors are numbered by the collector.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfPropertiesEvent;
import com.ti.xpcom.interfaces.dsIProfPropertiesEventData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimProfProperties extends SimObject implements dsIProfProperties, dsIProfPropertiesEvent
{
    final SimCollector collector;
    /** node path -> child node names */
    final Map<String, List<String>> kids = new LinkedHashMap<String, List<String>>();
    /** node path -> leaf name -> { value, description, valid values } */
    final Map<String, Map<String, String[]>> leaves = new LinkedHashMap<String, Map<String, String[]>>();
    final SimEvent.Obj onChange = new SimEvent.Obj();

    SimProfProperties( SimCollector collector )
    {
        this.collector = collector;
    }

    /** Adds a leaf to a node, creating the node and its parents. */
    void leaf( String node, String name, String value, String valid, String description )
    {
        node( node ).put( name, new String[] { value, description, valid } );
    }

    /** Adds the event "dataclass.<dataclass>.events.<event>" (event may hold dots). */
    void event( String dataclass, String event )
    {
        String path = "dataclass." + dataclass + ".events." + event;
        int dot = path.lastIndexOf( '.' );
        leaf( path.substring( 0, dot ), path.substring( dot + 1 ), "0", "b:", "Profile event " + event );
    }

    private Map<String, String[]> node( String path )
    {
        Map<String, String[]> node = leaves.get( path );
        if( null == node )
        {
            int dot = path.lastIndexOf( '.' );
            if( dot > 0 )
            {
                node( path.substring( 0, dot ) );
                kids.get( path.substring( 0, dot ) ).add( path.substring( dot + 1 ) );
            }
            kids.put( path, new ArrayList<String>() );
            leaves.put( path, node = new LinkedHashMap<String, String[]>() );
        }
        return node;
    }

    /** @return the packed event "event,dataclass" of a leaf, or null when the leaf is no event */
    static String packedEvent( String node, String leaf )
    {
        String[] p = ( node + "." + leaf ).split( "\\.", 4 );
        return p.length == 4 && "events".equals( p[2] ) ? p[3] + "," + p[1] : null;
    }

    /** @return whether "dataclass.<class>.events.<event>" names an event leaf */
    boolean isEvent( String path )
    {
        int dot = path.lastIndexOf( '.' );
        Map<String, String[]> node = leaves.get( path.substring( 0, dot ) );
        return null != node && node.containsKey( path.substring( dot + 1 ) );
    }

    /** @return the value of a leaf, or null when there is none */
    String value( String node, String leaf )
    {
        Map<String, String[]> n = leaves.get( node );
        return null == n || null == n.get( leaf ) ? null : n.get( leaf )[0];
    }

    @Override
    public int readProperty( String id, short info, long[] count, String[][] values )
    {
        Map<String, String[]> node = leaves.get( id );
        if( null == node )
        {
            return collector.error( "No property node " + id );
        }
        if( info != enumPropInfoChildNodes && ( info < enumPropInfoValue || info > enumPropInfoValid ) )
        {
            return collector.error( "Invalid property information " + info );
        }
        List<String> out = new ArrayList<String>();
        if( info == enumPropInfoChildNodes )
        {
            for( String kid : kids.get( id ) )
            {
                out.addAll( Arrays.asList( kid, "" ) );
            }
        }
        else
        {
            for( Map.Entry<String, String[]> leaf : node.entrySet() )
            {
                String[] l = leaf.getValue();
                String event = packedEvent( id, leaf.getKey() );
                String type = l[2].startsWith( "b" ) ? "boolean" : l[2].startsWith( "i" ) ? "integer" : "string";
                String value = null == event ? l[0] : collector.events.contains( event ) ? "1" : "0";
                out.add( leaf.getKey() );
                out.add( info == enumPropInfoValue ? value : info == enumPropInfoType ? type : info == enumPropInfoDesc ? l[1] : l[2] );
            }
        }
        count[0] = out.size();
        values[0] = out.toArray( new String[0] );
        return 0;
    }

    @Override
    public int setProperty( String id, short info, long count, String[] value )
    {
        Map<String, String[]> node = leaves.get( id );
        int n = (int) Math.min( count, value.length ) & ~1;
        String why = null == node ? "No property node " + id
                : info != enumPropInfoValue ? "Only property values can be set"
                : collector.collecting ? "Properties cannot change while collecting" : null;
        for( int i = 0; null == why && i < n; i += 2 )
        {
            String[] l = node.get( value[i] );
            if( null == l || null != packedEvent( id, value[i] ) )
            {
                why = "No settable property " + id + "." + value[i];
            }
            else if( !valid( l[2], value[i + 1] ) )
            {
                why = "Value " + value[i + 1] + " is not valid for " + value[i] + " (" + l[2] + ")";
            }
        }
        if( null != why )
        {
            return collector.error( why );
        }
        for( int i = 0; i < n; i += 2 )
        {
            String[] l = node.get( value[i] );
            if( !l[0].equals( value[i + 1] ) )
            {
                l[0] = value[i + 1];
                onChange.fire( new Change( id, value[i], info ) );
            }
        }
        return 0;
    }

    /** @return whether a value fits a valid-value string: b:, i:, i:[min-max], i:[a|b], s:, s:[a|b] */
    static boolean valid( String valid, String value )
    {
        String set = valid.substring( 2 );
        if( set.startsWith( "[" ) )
        {
            set = set.substring( 1, set.length() - 1 );
            int dash = set.indexOf( '-', 1 );
            if( valid.startsWith( "i" ) && set.indexOf( '|' ) < 0 && dash > 0 )
            {
                return number( value ) && Long.parseLong( value ) >= Long.parseLong( set.substring( 0, dash ) )
                        && Long.parseLong( value ) <= Long.parseLong( set.substring( dash + 1 ) );
            }
            return Arrays.asList( set.split( "[|]" ) ).contains( value );
        }
        return valid.startsWith( "b" ) ? "0".equals( value ) || "1".equals( value ) : !valid.startsWith( "i" ) || number( value );
    }

    private static boolean number( String value )
    {
        return value.matches( "-?\\d{1,18}" );
    }

    @Override
    public int getErrorString( int errorID, String[] externalError )
    {
        int[] status = { 0 };
        externalError[0] = collector.errorStringFromError( errorID, status );
        return status[0];
    }

    @Override
    public dsIObjectEvent onPropertyChange()
    {
        return onChange;
    }

    /** Data of onPropertyChange: the node, the leaf, change type 0 (value changed), the field (8). */
    static class Change extends SimObject implements dsIProfPropertiesEventData
    {
        final String parent;
        final String child;
        final int field;

        Change( String parent, String child, int field )
        {
            this.parent = parent;
            this.child = child;
            this.field = field;
        }

        @Override public String getParentNode() { return parent; }
        @Override public String getChildNode() { return child; }
        @Override public int getEChangeType() { return 0; }
        @Override public int getEField() { return field; }
    }
}
