/*
 * Stand-in for the native debug server (simulated): the register file of a CPU by name. It holds
 * the general registers (page 0) and, on an ARM CPU, the vector catch register of its family on
 * page 121: VCR (8 bits, ARM9), DEMCR (Cortex-M) or DBGVCR (ARM11, Cortex-A/R). Registers are
 * read and written only while the CPU is connected; each outcome goes to the callback at once.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;

public class SimRegisters extends SimObject implements dsIRegisterServer, dsIRegisterAccess
{
    /** The page of the ARM debug registers */
    public static final int DEBUG_PAGE = 121;

    private final SimTarget cpu;
    /** The registers' contents; the index is the address */
    private final List<SimRegister> file = new ArrayList<SimRegister>();

    public SimRegisters( SimTarget cpu )
    {
        this.cpu = cpu;
        for( int i = 0; i <= 12; i++ )
        {
            add( "R" + i, 0, 32 );
        }
        add( "SP", 0, 32 );
        add( "LR", 0, 32 );
        add( "PC", 0, 32 );
        if( 470 != cpu.family )
        {
            return;
        }
        switch( cpu.subFamily )
        {
        case 2:
            add( "VCR", DEBUG_PAGE, 8 );
            break;
        case 10:
        case 14:
            add( "DEMCR", DEBUG_PAGE, 32 );
            break;
        case 3:
        case 7:
        case 9:
        case 12:
        case 13:
        case 21:
            add( "DBGVCR", DEBUG_PAGE, 32 );
            break;
        default:
            break;
        }
    }

    private void add( String name, int page, int bitLength )
    {
        file.add( new SimRegister( name, file.size(), page, bitLength ) );
    }

    /** @return the register named name (in any case), or null */
    private SimRegister find( String name )
    {
        for( SimRegister r : file )
        {
            if( r.name.equalsIgnoreCase( name ) )
            {
                return r;
            }
        }
        return null;
    }

    /** @return the content of the register named name */
    public synchronized long get( String name )
    {
        return find( name ).value;
    }

    /** Sets the content of the register named name, as the CPU itself would. */
    public synchronized void set( String name, long value )
    {
        SimRegister r = find( name );
        r.value = value & mask( r );
    }

    private static long mask( SimRegister r )
    {
        return ( 64 == r.bitLength ) ? -1L : ( 1L << r.bitLength ) - 1;
    }

    private static SimRegister handle( SimRegister r )
    {
        return new SimRegister( r.name, r.address, r.page, r.bitLength );
    }

    // dsIRegisterServer
    @Override
    public synchronized dsIRegister findRegisterByName( String name )
    {
        SimRegister r = find( name );
        return ( null == r ) ? null : handle( r );
    }

    // dsIRegisterAccess
    @Override
    public synchronized dsIRegister createRegister( int address )
    {
        return ( address >= 0 && address < file.size() ) ? handle( file.get( address ) ) : null;
    }

    @Override
    public nsISupports requestRegisterRead( dsIRegister reg, boolean cancelOnRun, dsIObjectEventCallback callback )
    {
        return access( (SimRegister) reg, true, callback );
    }

    @Override
    public nsISupports requestRegisterWrite( dsIRegister reg, dsIObjectEventCallback callback )
    {
        return access( (SimRegister) reg, false, callback );
    }

    private nsISupports access( SimRegister reg, boolean read, dsIObjectEventCallback callback )
    {
        // asked outside this lock: the CPU's user takes its own lock, then this one
        String error = cpu.isConnected() ? null : "Target not connected";
        if( null == error )
        {
            synchronized( this )
            {
                if( read )
                {
                    reg.value = file.get( reg.address ).value;
                }
                else
                {
                    file.get( reg.address ).value = reg.value & mask( reg );
                }
            }
        }
        if( null != callback )
        {
            callback.onEvent( new AccessData( reg, error ) );
        }
        return new SimHandle();
    }

    /** The outcome of a register read or write */
    static class AccessData extends SimObject implements dsIRegisterAccessEventData
    {
        private final dsIRegister register;
        private final String error;

        AccessData( dsIRegister register, String error )
        {
            this.register = register;
            this.error = error;
        }

        @Override public dsIRegister getRegister() { return register; }
        @Override public String getErrorMessage() { return error; }
    }
}
