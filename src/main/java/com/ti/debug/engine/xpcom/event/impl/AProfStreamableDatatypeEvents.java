/*
 * Wraps a dsIProfStreamableDatatypeEvents XPCOM object and exposes its three event sources as
 * engine-side managed events. The constructor builds all three wrappers once, so each getter
 * returns the same instance on every call. Equality and hashing come from the wrapped XPCOM object
 * through AComparableDisposable.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.IProfStreamableDatatypeEvents;
import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.events.impl.ManagedNumberEvent;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatypeEvents;

/**
 * An intermediate implementation class for ProfStreamDatatype events.
 *
 */
public abstract class AProfStreamableDatatypeEvents
	extends AComparableDisposable<dsIProfStreamableDatatypeEvents> implements IProfStreamableDatatypeEvents 
	{
	protected ManagedNumberEvent onDataAppended;
	protected ManagedObjectEvent<IProfStreamableDatatypeEventData> onStatusChanging;
	protected ManagedObjectEvent<IProfStreamableDatatypeEventData> onStatusChanged;

	/**
	 * Creates the wrappers eagerly from the wrapped object's event accessors. Each status event
	 * gets its own translator, which turns each XPCOM payload into an
	 * IProfStreamableDatatypeEventData by querying the streamable-datatype event-data interface
	 * and wrapping the result. The data-appended event carries a plain number, so it needs no
	 * translator.
	 */
	public AProfStreamableDatatypeEvents(dsIProfStreamableDatatypeEvents data) 	{
		super(data);
		onDataAppended =new ManagedNumberEvent(data.onDataAppended());
		onStatusChanging = new ManagedObjectEvent<IProfStreamableDatatypeEventData>(data.onStatusChanging(), new ProfStreamableDatatypeEventDataTranslator());
		onStatusChanged = new ManagedObjectEvent<IProfStreamableDatatypeEventData>(data.onStatusChanged(), new ProfStreamableDatatypeEventDataTranslator());
		
		}
 

	@Override
	public INumberEvent onDataAppended() 
		{
		return onDataAppended;
		}

	@Override
	public IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanging() 
		{
		return onStatusChanging;
		}

	@Override
	public IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanged()
		{
		return onStatusChanged;
		}

	}
