/*
 * Carries the payload of a profile status change: old and new status and an error id.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfStatusEventData extends nsISupports {
	public static final String DSIPROFSTATUSEVENTDATA_IID =
        "{5f6b789d-1e64-4c76-9a9c-8f341cd1073c}";

	public int getOldStatus();

	public int getNewStatus();

	public int getErrorId();
}
