/*
 * Holds a host symbol package object as an ISymbolPackage, adding no methods beyond those
 * inherited from AComparableDisposable.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/** Wraps a symbol package of the host. */
public class SymbolPackage extends AComparableDisposable<nsISupports> implements ISymbolPackage
{
    SymbolPackage(nsISupports object)
    {
        super(object);
    }
}
