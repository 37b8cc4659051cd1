package com.ti.debug.engine;

/** Disassembles the memory of a task. */
public interface IDisAsmManager
{
}
