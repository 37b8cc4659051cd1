package com.ti.debug.engine.tcl;

/** Stack analysis as seen by scripts. */
public interface IStackAnalysis
{
}
