/*
 * Adapts a wrapped native stack analysis object to the engine's stack analysis interfaces. The
 * constructor exposes the native completion event as a managed event whose payloads are translated
 * into IStackAnalysisEventData. The plain analyze call just starts the native analysis and returns
 * its cancel handle. The callback variant first sets up a filtered listener on that completion
 * event, so the callback only sees results matching its own start address, length and page. It
 * then delegates to the plain call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StackAnalysisEventDataTranslator;
import com.ti.xpcom.interfaces.dsIStackAnalysis;

import java.math.BigInteger;

public class StackAnalysis extends AComparableDisposable<dsIStackAnalysis> implements
		IStackAnalysis, com.ti.debug.engine.tcl.IStackAnalysis {

    private final ManagedObjectEvent<IStackAnalysisEventData> onAnalysisComplete;

	StackAnalysis(dsIStackAnalysis object) {
		super(object);
        // The event is built once per instance, so every OnAnalysisComplete call returns this same
        // object, and the callback variant of analyze attaches its filter to it.
        onAnalysisComplete = new ManagedObjectEvent<IStackAnalysisEventData>(wrappedObject
                .onAnalysisComplete(), new StackAnalysisEventDataTranslator());
	}

	@Override
	public ICancelable analyze(IDspValue startAddress, int length, short pageNumber,
			boolean printDiagnosticInfo) {
		// startAddress must be a DspValue, because the cast throws ClassCastException otherwise.
		// The int length is widened to BigInteger for the native call, so 512 becomes BigInteger
		// 512.
		return new Cancelable(wrappedObject.analyze(
				((DspValue) startAddress).getWrappedObject(), BigInteger.valueOf(length),
				pageNumber, printDiagnosticInfo));
	}

    @Override
    public IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete() {
        return onAnalysisComplete;
    }


	@Override
	public ICancelable analyze(final IDspValue startAddress, final int length, final short pageNumber,
			boolean printDiagnosticInfo, IObjectEventListener<IStackAnalysisEventData> callback) {
		// setup a one time filter on the event to filter out events whose parameters don't match
    	ObjectEventListenerOneTimeFilter<IStackAnalysisEventData> listenerFilter = new ObjectEventListenerOneTimeFilter<IStackAnalysisEventData>(
    			callback, OnAnalysisComplete(),
    			new IFilterStrategy<IStackAnalysisEventData>() {
					@Override
					public boolean filter(IStackAnalysisEventData dataInterface) {
						// Filter events with other parameters
						StackAnalysisEventData data = (StackAnalysisEventData)dataInterface;
						// Returning true drops the event, since any mismatch in start address,
						// length or page means the completion belongs to another request. Length
						// is compared as a BigInteger because the event data carries it that way;
						// a request of 64 matches only an event length equal to BigInteger 64.
						if(data.getStartAddress().equal(startAddress) == false ||
								!BigInteger.valueOf(length).equals(data.getLength()) ||
								data.getPageNumber() != pageNumber) {
							return true;
						}
						return false;
					}});
		
		// The listener is set up before the request is sent, so an early completion cannot slip
		// past it. If starting the analysis throws, the listener is removed so it does not stay
		// attached for a request that never started.
		try {
			return analyze(startAddress, length, pageNumber, printDiagnosticInfo);
		}
		catch(RuntimeException e) {
			// if an exception occurs then unregister the listener
			listenerFilter.unregister();
			throw e;
		}
	}
}
