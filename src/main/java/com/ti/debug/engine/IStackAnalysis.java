package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

/** Analyses the stack usage of a memory range. */
public interface IStackAnalysis
{
    /** Starts an analysis; the result comes through {@link #OnAnalysisComplete()}. */
    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber,
            boolean printDiagnosticInfo);

    /** @return the event fired with the result of each analysis */
    public IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete();

    /** Starts an analysis; callback gets the result of this request only. */
    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber,
            boolean printDiagnosticInfo, IObjectEventListener<IStackAnalysisEventData> callback);
}
