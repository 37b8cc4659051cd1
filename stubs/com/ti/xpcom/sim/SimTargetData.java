/*
 * Stand-in for the native debug server (simulated): a typed target value (address or data).
 * Type codes are the ordinals DATA8, UDATA8, DATA16, UDATA16, DATA32, UDATA32, DATA64, UDATA64.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsITargetData;

public class SimTargetData extends SimObject implements dsITargetData
{
    public int type;
    public long value;
    public short page;

    public SimTargetData( int type, long value, short page )
    {
        this.type = type;
        this.value = value;
        this.page = page;
    }

    /** @return the number of bits of a type code */
    static int bits( int type )
    {
        return 8 << ( type / 2 );
    }

    @Override
    public String toStringCStyleHex()
    {
        return "0x" + Long.toHexString( value );
    }

    @Override
    public int getType()
    {
        return type;
    }

    @Override
    public int[] getSupportedTypes( short page )
    {
        return new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
    }

    @Override
    public int bestMatchedUDataTypeType( int bits, short page )
    {
        int t = 1;
        while( t < 7 && bits( t ) < bits )
        {
            t += 2;
        }
        return t;
    }

    @Override
    public void typeCast( int type, int page )
    {
        this.type = type;
        this.page = (short) page;
        if( bits( type ) < 64 )
        {
            long mask = ( 1L << bits( type ) ) - 1;
            value = ( type % 2 == 1 ) ? value & mask : ( value << ( 64 - bits( type ) ) ) >> ( 64 - bits( type ) );
        }
    }
}
