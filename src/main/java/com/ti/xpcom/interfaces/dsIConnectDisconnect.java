package com.ti.xpcom.interfaces;

/**
 * Connects a debug user to its target and disconnects it, with the events of both.
 */
public interface dsIConnectDisconnect extends nsISupports {
	/**
	 * Interface ID used when this interface is requested from the native side.
	 */
	public static final String DSICONNECTDISCONNECT_IID = "{da03a780-8b38-407f-90ec-3dccab812091}";

	/** Values of getConnectionStatus(). */
	public static final int STATUS_DISCONNECTED = 0;
	public static final int STATUS_CONNECTED = 1;

	public void connect();

	/**
	 * forced is the value that listeners of onDisconnecting receive.
	 */
	public void disconnect(boolean forced);

	/**
	 * Returns one of the STATUS_* values above.
	 */
	public int getConnectionStatus();

	/**
	 * Whether disconnect() is available for this connection.
	 */
	public boolean getDisconnectCapable();

	public dsISimpleEvent onConnecting();

	public dsISimpleEvent onConnected();

	public dsISimpleEvent onConnectFailed();

	/** Carries the forced flag of the disconnect. */
	public dsIBooleanEvent onDisconnecting();

	public dsISimpleEvent onDisconnected();
}
