/*
 * Holds the events of a streamable datatype: a number event when data is appended and object
 * events around status changes.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfStreamableDatatypeEvents extends nsISupports {
	public static final String DSIPROFSTREAMABLEDATATYPEEVENTS_IID =
        "{717b98e0-979b-4988-ba89-afc768fddcea}";
	
	public dsINumberEvent onDataAppended();
	public dsIObjectEvent onStatusChanging();
	public dsIObjectEvent onStatusChanged();
}
