/*
 * Carries the payload of a property change: the parent and child node, the change kind and the
 * field affected.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfPropertiesEventData extends nsISupports {
	public static final String DSIPROFPROPERTIESEVENTDATA_IID =
        "{ef6f9b07-b5ac-4d46-a826-192b47537dfe}";
	
	public String getParentNode();
	
	public String getChildNode();
	
	public int getEChangeType();
	
	public int getEField();
}
