package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelFiles;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGelFiles;

/** Wraps the GEL files of the host. */
public class GelFiles extends AComparableDisposable<dsIGelFiles> implements IGelFiles
{
    /**
     * Keeps the typed host object as given; this wrapper adds nothing.
     */
    GelFiles(dsIGelFiles object)
    {
        super(object);
    }
}
