package com.ti.debug.engine;

/**
 * On-chip analysis (trace and event) facilities of a target.
 */
public interface IOnChipAnalysis
{
}
