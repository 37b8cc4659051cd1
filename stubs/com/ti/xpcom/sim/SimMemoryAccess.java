/*
 * Stand-in for the native debug server (simulated): the memory of one CPU, a long[] of
 * addressable units per page. Reads and writes need a connected target; each answers through
 * the request's callback with a SimMemoryAccess.Result.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.HashMap;
import java.util.Map;

public class SimMemoryAccess extends SimObject implements dsIMemoryAccess
{
    /** addressable units of each page */
    public static final int PAGE_SIZE = 0x10000;

    private final SimTarget cpu;
    private final Map<Short, long[]> pages = new HashMap<Short, long[]>();

    public SimMemoryAccess( SimTarget cpu )
    {
        this.cpu = cpu;
    }

    /** @return the units of page, created zeroed on first use */
    public synchronized long[] page( short page )
    {
        return pages.computeIfAbsent( page, p -> new long[PAGE_SIZE] );
    }

    @Override
    public dsIMemory createMemory( dsITargetData start, int length, short page )
    {
        return new SimMemory( ( (SimTargetData) start ).value, length, page );
    }

    @Override
    public void createMemory2( dsIRegister reg, dsIMemory[] memory, dsIRegister[] register )
    {
        // no register of the simulated CPUs is memory mapped
        register[0] = reg;
    }

    @Override
    public dsITargetData createTargetData64( int type, long value )
    {
        return createTargetDataOnPage( type, value, (short) 0 );
    }

    @Override
    public dsITargetData createTargetDataOnPage( int type, long value, short page )
    {
        SimTargetData data = new SimTargetData( type, value, page );
        data.typeCast( type, page );
        return data;
    }

    @Override
    public nsISupports requestMemoryRead( dsIMemory mem, boolean cancelOnRun, dsIObjectEventCallback callback )
    {
        return access( (SimMemory) mem, true, callback );
    }

    @Override
    public nsISupports requestMemoryWrite( dsIMemory mem, dsIObjectEventCallback callback )
    {
        return access( (SimMemory) mem, false, callback );
    }

    private nsISupports access( SimMemory mem, boolean read, dsIObjectEventCallback callback )
    {
        String error = null;
        if( !cpu.isConnected() )
        {
            error = "Target not connected";
        }
        else if( mem.address < 0 || mem.address + mem.data.length > PAGE_SIZE )
        {
            error = "Address out of range: 0x" + Long.toHexString( mem.address );
        }
        else
        {
            synchronized( this )
            {
                long[] units = page( mem.page );
                if( read )
                {
                    System.arraycopy( units, (int) mem.address, mem.data, 0, mem.data.length );
                }
                else
                {
                    System.arraycopy( mem.data, 0, units, (int) mem.address, mem.data.length );
                }
            }
        }
        if( null != callback )
        {
            callback.onEvent( new Result( mem, error ) );
        }
        return new SimHandle();
    }

    @Override
    public nsISupports getMemoryAccessInfo()
    {
        return new SimHandle();
    }

    /** The outcome of one read or write: the memory and the error (null on success). */
    public static class Result extends SimObject implements dsIMemoryAccessEventData
    {
        private final SimMemory memory;
        private final String error;

        Result( SimMemory memory, String error )
        {
            this.memory = memory;
            this.error = error;
        }

        @Override
        public dsIMemory getMemory()
        {
            return memory;
        }

        @Override
        public String getErrorMessage()
        {
            return error;
        }
    }
}
