package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IStackAnalysisEventData} instances.
 */
public class StackAnalysisEventDataTranslator extends
		AEventDataTranslator<IStackAnalysisEventData> {
	/**
	 * Queries the XPCOM object for the stack analysis event data interface by its IID.
	 */
	@Override
	public IStackAnalysisEventData translate(nsISupports event) {
        // The cast assumes the event object answers this IID. Whatever the query returns is
        // wrapped as is.
        dsIStackAnalysisEventData data =
            (dsIStackAnalysisEventData) event.queryInterface(dsIStackAnalysisEventData.DSISTACKANALYSISEVENTDATA_IID);
        // A new wrapper is built for every event; no data object is reused.
        return new StackAnalysisEventData(data);
	}
}
