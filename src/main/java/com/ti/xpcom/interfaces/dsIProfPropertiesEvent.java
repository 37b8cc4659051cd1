/*
 * Exposes the object event fired when a profile property changes.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfPropertiesEvent extends nsISupports {
	public static final String DSIPROFPROPERTIESEVENT_IID =
        "{4aac3c39-88a6-4b8b-b562-4ae466bd8543}";

	public dsIObjectEvent onPropertyChange();
}
