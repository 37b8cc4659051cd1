package com.ti.debug.engine;

/**
 * An object handed out by the debug server.
 */
public interface IServerObject {
	/**
	 * Returns the object this one stands for: itself, or for a proxy the object it is a proxy for.
	 */
	public IServerObject resolve();
}
