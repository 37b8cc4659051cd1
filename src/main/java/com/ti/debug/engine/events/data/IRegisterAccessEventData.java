package com.ti.debug.engine.events.data;

/**
 * Result of a register read or write; the memory it names is the register (an IDspRegister).
 */
public interface IRegisterAccessEventData extends IMemoryAccessEventData
{
}
