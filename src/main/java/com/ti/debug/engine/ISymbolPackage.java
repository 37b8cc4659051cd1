package com.ti.debug.engine;

/** A set of symbols. */
public interface ISymbolPackage
{
}
