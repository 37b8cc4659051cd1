/*
 * Reads and writes profile properties by ID; propertyInfo selects which part of a property is read
 * or set, and both calls return an int code that getErrorString turns into text.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfProperties extends nsISupports {
	
	public static final String DSIPROFPROPERTIES_IID =
        "{9861f716-22fc-40a9-ab49-935af71c4921}";

	/**
	 * These are the propertyInfo selectors; values 1 to 7 are not defined here.
	 */
	public static final short enumPropInfoChildNodes =  0;
	public static final short enumPropInfoValue =       8;
	public static final short enumPropInfoType =        9;
	public static final short enumPropInfoDesc =        10;
	public static final short enumPropInfoValid =       11;

	/**
	 * valueCount and values are filled on return; setProperty takes the same count and array
	 * pairing as input.
	 */
	public int readProperty(String propertyID, /*[in]*/ short propertyInfo, /*[out]*/ long[] valueCount, /*[out]*/ String[][] values);

	public int setProperty(String propertyID, /* [in] */ short propertyInfo, long valueCount, String[] value);

	public int getErrorString(int errorID, /* [out] */ String[] externalError);
}
