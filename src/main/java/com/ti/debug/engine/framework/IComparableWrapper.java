package com.ti.debug.engine.framework;

/**
 * A wrapper that can tell whether another wrapper stands for the same object.
 */
public interface IComparableWrapper {
	/**
	 * Returns true when both wrappers represent the same instance.
	 */
	public boolean equal(IComparableWrapper obj);
}
