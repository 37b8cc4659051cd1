package com.ti.xpcom.interfaces;

/**
 * Data carried with a profiling collection change event.
 */
public interface dsIProfCollectionEventData extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSIPROFCOLLECTIONEVENTDATA_IID =
        "{7e54ff75-0c1c-4b52-833f-f98b126c58f2}";
	
	/**
	 * getDataclass is read together with this change type.
	 */
	public short getChangeType();
	
	/**
	 * For a given change type, specifies the component of the 
	 * property category that changed.
	 */
	public String getDataclass();

	/**
	 * Returns the list of changed entries and their count.
	 */
	public void getChangedList(/*[out]*/ long[] count, /*[out]*/ String[][] changedList);
}
