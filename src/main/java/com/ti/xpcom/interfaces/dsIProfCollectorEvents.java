/*
 * Holds the events a profile collector fires: status changing and changed, event, range and
 * control changes; only the control change is a simple event rather than an object event.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfCollectorEvents extends nsISupports {
	public static final String DSIPROFCOLLECTOREVENTS_IID =
        "{a15647b7-6dd4-4eb3-9726-8c8f273cd189}";
	
	public dsIObjectEvent onStatusChanging();
	public dsIObjectEvent onStatusChanged();
	public dsIObjectEvent onEventChange();
	public dsIObjectEvent onRangeChange();
	public dsISimpleEvent onControlChange();
}
