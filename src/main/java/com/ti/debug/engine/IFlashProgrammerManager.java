package com.ti.debug.engine;

import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

/**
 * Runs flash programmer operations on a task's target.
 */
public interface IFlashProgrammerManager
{
    /**
     * @return true if the connected target supports flash operations
     */
    public boolean getTargetSupported();

    /**
     * Starts an operation; when it ends, done receives null on success or the error message.
     */
    public void performOperation(String opCode, IStringEventListener done);

    /**
     * Reads the value for key: data receives it on success, error receives the message on failure.
     */
    public void getData(String key, INumberEventListener data, IStringEventListener error);

    /**
     * @return the opcodes the current flash module supports, as text
     */
    public String listSupportedOperation();

    /**
     * Turns multi-load mode on or off.
     */
    public void multiLoadMode(boolean enable);
}
