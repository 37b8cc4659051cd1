package com.ti.xpcom.interfaces;

/** The websocket interface of the debugger. */
public interface dsIWebsocket extends nsISupports {
	/**
	 * Declares no methods of its own; reach its features through queryInterface.
	 */
	public static final String DSIWEBSOCKET_IID = "{eb754509-0e2f-40d3-8715-a54a87f8e3f2}";
}
