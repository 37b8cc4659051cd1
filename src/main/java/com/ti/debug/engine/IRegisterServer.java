package com.ti.debug.engine;

/** The registers of a task, by name. */
public interface IRegisterServer
{
    /** @return the register named name, or null if there is none */
    public IRegister findRegisterByName(String name);
}
