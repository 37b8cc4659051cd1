/*
 * Adapts a wrapped native profile data server to the engine's IProfDataServer interface by
 * forwarding each call to wrappedObject. Native calls report status either as a return value or in
 * a one-element int array, and 0 means success. The adapters turn any nonzero status into an empty
 * string or null. On success they wrap the native result in ProfProperties or
 * ProfStreamableDataType. Disposal goes through the base class's begin and end dispose bracket.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProfDataServer;
import com.ti.debug.engine.IProfProperties;
import com.ti.debug.engine.IProfStreamableData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfDataServer;
import com.ti.xpcom.interfaces.dsIProfProperties;
import com.ti.xpcom.interfaces.dsIProfStreamableDatatype;

public class ProfileDataServer extends AComparableDisposable<dsIProfDataServer>
		implements IProfDataServer {

	ProfileDataServer(dsIProfDataServer profileDataServer) {
		super(profileDataServer);
	}

	@Override
	public int dataTypeCopy(String strProjectName, String strSourceDataSetName,
			String strTargetDataSetName, String strDatatypeName) {
		throw new UnsupportedOperationException();

	}

	@Override
	public int getErrorString(int errorCode, String[] errorString) {
		// The caller's out-array is passed straight through, and the native status comes back
		// unchanged.
		return wrappedObject.getErrorString(errorCode, errorString);
	}

	@Override
	public String getErrorString(int nErrorCode) {
		// The slot is pre-set to an empty string so that a successful call which leaves it
		// untouched still yields an empty string rather than null.
		String errorString[] = new String[1];
		errorString[0] = "";
		int callStatus = wrappedObject.getErrorString(nErrorCode, errorString);
		// Any nonzero status gives an empty string, so a caller cannot tell a failed lookup from
		// an empty message.
		if (callStatus != 0)
			return "";
		return errorString[0];

	}

	@Override
	public IProfProperties getProperties(String strDataSetName) {
		// The native call writes its status into element 0. A nonzero value means null is returned
		// instead of a wrapped properties object.
		int[] callStatus = new int[1];
		dsIProfProperties props = wrappedObject.getProperties(strDataSetName, callStatus);
		if (callStatus[0] != 0)
			return null;
		return new ProfProperties(props);
	}

	@Override
	public IProfStreamableData openConnection(String strProjectName,
			String strDataSetName, short nMode) {

		int[] callStatus = new int[1];
		dsIProfStreamableDatatype datatype = wrappedObject.openConnection(strProjectName,
				strDataSetName, nMode, callStatus);
		if (callStatus[0] != 0)
			return null;
		return new ProfStreamableDataType(datatype);
	}

	@Override
	public IProfStreamableData openStreambleDataType() {
		int[] callStatus = new int[1];
		dsIProfStreamableDatatype stream = wrappedObject.openStreamedType(callStatus);
		if (callStatus[0] != 0)
			return null;
		return new ProfStreamableDataType(stream);
	}

	@Override
	public void finalDispose() {
		// The single wrapped interface is disposed between the base class's begin and end calls;
		// keep all three in this order.
		beginMultiWrappedInterfaceDispose();
		disposeOneOfMulti(wrappedObject);
		endMultiWrappedInterfaceDispose();
	}

	@Override
	public IProfStreamableData createStreamableData(String strProjectName,
			String strDataSetName, int nDataSetId, boolean isProfile) {
		int[] callStatus = new int[1];
		// The native call takes isProfile before nDataSetId, which is the reverse of this method's
		// parameter order.
		dsIProfStreamableDatatype stream = wrappedObject.createStreamedType(strProjectName,
				strDataSetName,isProfile, nDataSetId, callStatus);
		if (callStatus[0] != 0)
			return null;
		return new ProfStreamableDataType(stream);
	}

}
