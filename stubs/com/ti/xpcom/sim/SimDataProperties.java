/*
 * Stand-in for the native debug server (simulated): the property set of a profiling datatype,
 * one level of named values under the root node "". Changing a value fires onPropertyChange.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfPropertiesEvent;
import com.ti.xpcom.interfaces.dsIProfPropertiesEventData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimDataProperties extends SimObject implements dsIProfProperties, dsIProfPropertiesEvent
{
    /** Change type of a value that was set */
    public static final int CHANGE_VALUE = 1;

    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final SimEvent.Obj onPropertyChange = new SimEvent.Obj();

    synchronized void put( String name, String value )
    {
        values.put( name, value );
    }

    /** Removes a value; returns the number left */
    synchronized int remove( String name )
    {
        values.remove( name );
        return values.size();
    }

    /**
     * Child nodes of "" give every name with its value; the value of a name gives that pair.
     */
    @Override
    public synchronized int readProperty( String propertyID, short propertyInfo, long[] valueCount, String[][] values )
    {
        List<String> out = new ArrayList<String>();
        if( enumPropInfoChildNodes == propertyInfo && "".equals( propertyID ) )
        {
            for( Map.Entry<String, String> e : this.values.entrySet() )
            {
                out.add( e.getKey() );
                out.add( e.getValue() );
            }
        }
        else if( enumPropInfoValue == propertyInfo && this.values.containsKey( propertyID ) )
        {
            out.add( propertyID );
            out.add( this.values.get( propertyID ) );
        }
        else
        {
            return enumPropInfoValue == propertyInfo || enumPropInfoChildNodes == propertyInfo
                    ? SimProfDataServer.ERR_NO_PROPERTY : SimProfDataServer.ERR_INFO;
        }
        valueCount[0] = out.size();
        values[0] = out.toArray( new String[0] );
        return 0;
    }

    /** Sets the values of name/value pairs under the node propertyID ("" only) */
    @Override
    public int setProperty( String propertyID, short propertyInfo, long valueCount, String[] value )
    {
        if( enumPropInfoValue != propertyInfo )
        {
            return SimProfDataServer.ERR_INFO;
        }
        if( !"".equals( propertyID ) )
        {
            return SimProfDataServer.ERR_NO_PROPERTY;
        }
        if( valueCount != value.length || 0 != valueCount % 2 )
        {
            return SimProfDataServer.ERR_SIZE;
        }
        for( int i = 0; i < value.length; i += 2 )
        {
            put( value[i], value[i + 1] );
            onPropertyChange.fire( new Change( propertyID, value[i], propertyInfo ) );
        }
        return 0;
    }

    @Override
    public int getErrorString( int errorID, String[] externalError )
    {
        return SimProfDataServer.errorString( errorID, externalError );
    }

    @Override
    public dsIObjectEvent onPropertyChange()
    {
        return onPropertyChange;
    }

    /** The data of onPropertyChange */
    static class Change extends SimObject implements dsIProfPropertiesEventData
    {
        private final String parent;
        private final String child;
        private final int field;

        Change( String parent, String child, int field )
        {
            this.parent = parent;
            this.child = child;
            this.field = field;
        }

        @Override public String getParentNode() { return parent; }
        @Override public String getChildNode() { return child; }
        @Override public int getEChangeType() { return CHANGE_VALUE; }
        @Override public int getEField() { return field; }
    }
}
