package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/** Reads and writes the registers of a task. */
public interface IRegisterAccess
{
    /**
     * Reads reg; listener gets the outcome.
     * @param cancelOnRun cancel the read when the target runs
     */
    public ICancelable requestRegisterRead(IDspRegister reg,
            IObjectEventListener<IRegisterAccessEventData> listener, boolean cancelOnRun);

    /** Writes reg; listener gets the outcome. */
    public ICancelable requestRegisterWrite(IDspRegister reg,
            IObjectEventListener<IRegisterAccessEventData> listener);

    /** @return a register for the address (register id) */
    public IDspRegister createDspRegister(int address);
}
