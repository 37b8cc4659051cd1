package com.ti.debug.engine.framework;

/**
 * An object whose resources are released explicitly.
 */
public interface IDisposable {
	/**
	 * Takes a hold on this object.
	 */
	public void acquire();

	/**
	 * Releases this object and what it holds.
	 */
	public void dispose();

	/**
	 * Tells whether this object has been disposed.
	 */
	public boolean isDisposed();
}
