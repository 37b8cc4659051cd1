/*
 * Stand-in for the native debug server (simulated): the flash programmer of a CPU. Flash and OTP
 * contents are byte arrays; the opcodes act on them and on a little programmer state. Operations
 * need a flash-capable, connected CPU, except "NCO_" ones. "CalculateChecksum" computes, for flash
 * and for OTP, the plain sum of the unsigned bytes (mod 2^32); getData answers the last computed
 * sums. Every answer goes to the callback on the calling thread before the call returns.
 */
package com.ti.xpcom.sim;

import com.ti.xpcom.interfaces.dsIFlashProgrammer;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIStringEventCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimFlashProgrammer extends SimObject implements dsIFlashProgrammer
{
    /** The opcodes this programmer runs. */
    public static final List<String> OPCODES = List.of( "Erase", "ProgramPassword", "Lock", "Unlock",
            "DepletionRecovery", "FrequencyTest", "EndFrequencyTest", "CalculateChecksum", "NCO_ClearState" );

    private final SimTarget cpu;
    /** Flash contents; programmed with a pattern at start, 0xFF once erased. */
    public final byte[] flash = new byte[4096];
    /** One-time programmable area; 0xFF until the password is programmed into it. */
    public final byte[] otp = new byte[64];
    /** Written to the start of the OTP area by "ProgramPassword". */
    public final byte[] password = { 0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC, (byte) 0xDE, (byte) 0xF0 };
    /** Every opcode that was run, in order. */
    public final List<String> operations = new ArrayList<String>();
    public boolean multiLoad;
    public boolean locked;
    public boolean frequencyTest;
    private Long flashChecksum;
    private Long otpChecksum;

    public SimFlashProgrammer( SimTarget cpu )
    {
        this.cpu = cpu;
        for( int i = 0; i < flash.length; i++ )
        {
            flash[i] = (byte) i;
        }
        Arrays.fill( otp, (byte) 0xFF );
    }

    @Override
    public boolean getTargetSupported()
    {
        return cpu.flashCapable && cpu.isConnected();
    }

    @Override
    public synchronized void performOperation( String opCode, dsIStringEventCallback done )
    {
        done.onEvent( run( opCode ) );
    }

    /** @return null on success, else the error text */
    private String run( String opCode )
    {
        if( !OPCODES.contains( opCode ) )
        {
            return "Unknown operation " + opCode;
        }
        if( !opCode.startsWith( "NCO_" ) && !getTargetSupported() )
        {
            return "Target is not connected or has no flash";
        }
        if( locked && ( opCode.equals( "Erase" ) || opCode.equals( "ProgramPassword" ) ) )
        {
            return "Flash is locked";
        }
        switch( opCode )
        {
            case "Erase": Arrays.fill( flash, (byte) 0xFF ); break;
            case "ProgramPassword": System.arraycopy( password, 0, otp, 0, password.length ); break;
            case "Lock": locked = true; break;
            case "Unlock": locked = false; break;
            case "FrequencyTest": frequencyTest = true; break;
            case "EndFrequencyTest": frequencyTest = false; break;
            case "CalculateChecksum": flashChecksum = sum( flash ); otpChecksum = sum( otp ); break;
            case "NCO_ClearState": flashChecksum = null; otpChecksum = null; frequencyTest = false; break;
            default: break; // DepletionRecovery: nothing to restore in a simulated cell array
        }
        operations.add( opCode );
        return null;
    }

    private static long sum( byte[] bytes )
    {
        long s = 0;
        for( byte b : bytes )
        {
            s += b & 0xFF;
        }
        return s & 0xFFFFFFFFL;
    }

    @Override
    public synchronized void getData( String key, dsINumberEventCallback value, dsIStringEventCallback error )
    {
        Long v = "FLASHCHECKSUM".equals( key ) ? flashChecksum : "OTPCHECKSUM".equals( key ) ? otpChecksum : null;
        if( null != v )
        {
            value.onEvent( v );
        }
        else if( "FLASHCHECKSUM".equals( key ) || "OTPCHECKSUM".equals( key ) )
        {
            error.onEvent( "No checksum calculated yet" );
        }
        else
        {
            error.onEvent( "Unknown data key " + key );
        }
    }

    @Override
    public String listSupportedOperation()
    {
        return String.join( "\n", OPCODES );
    }

    @Override
    public void multiLoadMode( boolean enable )
    {
        multiLoad = enable;
    }
}
