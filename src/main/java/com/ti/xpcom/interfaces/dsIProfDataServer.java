/*
 * Opens, creates, inspects and removes profile datatypes held by a data server and returns
 * streamable datatype handles. Most calls report an error code through an int array out parameter,
 * and getErrorString turns such a code into text through externalError.
 */
package com.ti.xpcom.interfaces;

public interface dsIProfDataServer extends nsISupports {
	public static final String DSIPROFDATASERVER_IID =
        "{fa41ffa1-3f63-4a3b-839b-06cf53cbc8fb}";
	
	/**
	 * Each access flag is a single bit, so flags combine with |; for example, eDatatypeAccessRead
	 * | eDatatypeAccessAppend is 1 | 2 = 3, passed as the access argument of openConnection.
	 */
	public static final short eDatatypeAccessRead =      1 << 0;
	public static final short eDatatypeAccessAppend =    1 << 1;
	public static final short eDatatypeAccessModify =    1 << 2;
	public static final short eDatatypeAccessAnnotate =   1 << 3;
	
	public dsIProfStreamableDatatype openConnection(String datatype, /*[in]*/ String className, /*[in]*/ short access, int[] err);

	public dsIProfStreamableDatatype openStreamedType(/*[out]*/ int[] err);

	public dsIProfProperties getProperties(String datatype, /*[out]*/ int[] err);

	public dsIProfStreamableDatatype createStreamedType(String datatype, String className, boolean blockOnBuffersFullDefault, int bufferSizeDefault, /*[out]*/ int[] err);

	public int datatypeRemove(String datatype, String className);
	
	public int getErrorString(int errorID, /* [out] */ String[] externalError);

}
