package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.impl.MemoryAccessEventData;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A translator for translating XPCOM data events into {@link
 * IMemoryAccessEventData} instances.
 */
public class MemoryAccessEventDataTranslator extends
		AEventDataTranslator<IMemoryAccessEventData> {
	/**
	 * Queries the XPCOM object for the memory access event data interface by its IID.
	 */
	@Override
	public IMemoryAccessEventData translate(nsISupports event) {
        // The cast assumes the event object answers this IID. Whatever the query returns is
        // wrapped as is.
        dsIMemoryAccessEventData data =
            (dsIMemoryAccessEventData) event.queryInterface(dsIMemoryAccessEventData.DSIMEMORYACCESSEVENTDATA_IID);
        // A new wrapper is built for every event; no data object is reused.
        return new MemoryAccessEventData(data);
	}
}
