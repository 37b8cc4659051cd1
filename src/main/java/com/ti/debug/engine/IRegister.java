package com.ti.debug.engine;

/** A register of a task, as the register server describes it. */
public interface IRegister
{
    /** @return the size in bits */
    public int getBitLength();

    /** @return the page the register is on */
    public int getPage();

    /** @return the address (register id) */
    public int getAddress();
}
