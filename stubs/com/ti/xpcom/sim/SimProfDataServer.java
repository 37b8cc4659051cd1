/*
 * Stand-in for the native debug server (simulated): the profile data server. It holds the
 * streamable datatypes by datatype name and class name, with one property set per datatype
 * name (its classes as child nodes, each valued with its buffer size), which getProperties also
 * gives for the class name of an existing datatype, and the error texts of the profiling parts.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProfDatatype;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatype;

import java.util.HashMap;
import java.util.Map;

public class SimProfDataServer extends SimObject implements dsIProfDataServer
{
    public static final int ERR_NO_DATATYPE = 1;
    public static final int ERR_EXISTS = 2;
    public static final int ERR_ACCESS = 3;
    public static final int ERR_WHENCE = 4;
    public static final int ERR_RANGE = 5;
    public static final int ERR_SIZE = 6;
    public static final int ERR_NOT_COMPLETE = 7;
    public static final int ERR_NO_PROPERTY = 8;
    public static final int ERR_INFO = 9;
    public static final int ERR_UNKNOWN_CODE = 10;

    private static final String[] ERRORS = { null, "No such datatype", "Datatype already exists",
            "Access not granted", "Invalid seek origin", "Seek outside the data",
            "Size does not match the buffer", "Datatype is not complete", "No such property",
            "Unsupported property information", "Unknown error code" };

    private final Map<String, SimStreamableData.Data> datatypes = new HashMap<String, SimStreamableData.Data>();
    private final Map<String, SimDataProperties> properties = new HashMap<String, SimDataProperties>();

    /** Puts the text of a profiling error code in out[0]; returns 0, or ERR_UNKNOWN_CODE */
    static int errorString( int code, String[] out )
    {
        if( code <= 0 || code >= ERRORS.length )
        {
            return ERR_UNKNOWN_CODE;
        }
        out[0] = ERRORS[code];
        return 0;
    }

    private static String key( String datatype, String className )
    {
        return datatype + "\n" + className;
    }

    @Override
    public synchronized dsIProfStreamableDatatype openConnection( String datatype, String className, short access, int[] err )
    {
        SimStreamableData.Data data = datatypes.get( key( datatype, className ) );
        err[0] = null == data ? ERR_NO_DATATYPE : ( 0 == access || 0 != ( access & ~15 ) ) ? ERR_ACCESS : 0;
        return 0 == err[0] ? new SimStreamableData( data, access ) : null;
    }

    @Override
    public dsIProfStreamableDatatype openStreamedType( int[] err )
    {
        err[0] = 0;
        SimStreamableData.Data data = new SimStreamableData.Data( "", "", false, new SimDataProperties() );
        return new SimStreamableData( data, (short) ( eDatatypeAccessRead | eDatatypeAccessAppend ) );
    }

    @Override
    public synchronized dsIProfProperties getProperties( String datatype, int[] err )
    {
        SimDataProperties props = properties.get( datatype );
        for( SimStreamableData.Data data : datatypes.values() )
        {
            if( null == props && data.className.equals( datatype ) )
            {
                props = properties.get( data.datatype );
            }
        }
        err[0] = null == props ? ERR_NO_DATATYPE : 0;
        return props;
    }

    @Override
    public synchronized dsIProfStreamableDatatype createStreamedType( String datatype, String className,
            boolean blockOnBuffersFullDefault, int bufferSizeDefault, int[] err )
    {
        if( datatypes.containsKey( key( datatype, className ) ) )
        {
            err[0] = ERR_EXISTS;
            return null;
        }
        err[0] = 0;
        SimDataProperties props = properties.computeIfAbsent( datatype, d -> new SimDataProperties() );
        props.put( className, String.valueOf( bufferSizeDefault ) );
        SimStreamableData.Data data = new SimStreamableData.Data( datatype, className, blockOnBuffersFullDefault, props );
        datatypes.put( key( datatype, className ), data );
        return new SimStreamableData( data, (short) ( eDatatypeAccessRead | eDatatypeAccessAppend ) );
    }

    @Override
    public int datatypeRemove( String datatype, String className )
    {
        SimStreamableData.Data data;
        synchronized( this )
        {
            data = datatypes.remove( key( datatype, className ) );
            if( null == data )
            {
                return ERR_NO_DATATYPE;
            }
            if( 0 == properties.get( datatype ).remove( className ) )
            {
                properties.remove( datatype );
            }
        }
        data.setStatus( dsIProfDatatype.eDatatypeStatusMissing );
        return 0;
    }

    @Override
    public int getErrorString( int errorID, String[] externalError )
    {
        return errorString( errorID, externalError );
    }
}
