package com.ti.debug.engine.framework;

import com.ti.debug.engine.IServerObject;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * An implementation for server objects that are <code>IComparable</code>,
 * <code>IDiposable</code>, and an internal representation for a wrapped XPCOM
 * type. An implementing object needing disposable capabilities only needs to
 * override the methods <code>beginMultiWrappedInterfaceDispose</code>,
 * <code>disposeOneOfMulti</code> or
 * <code>disposeSingleWrappedInterface</code>, and
 * <code>endMultiWrappedInterfaceDispose</code>.
 * 
 * @param <X>
 *            the XPCOM type being wrapped by the implementation. When working
 *            with multiple interfaces, this should be considered as a
 *            collection interface
 */
public abstract class AComparableDisposable<X extends nsISupports> extends
		Disposable implements IServerObject, IInternalXPCOMWrapper,
		IComparableWrapper {

	/** The instanciated type being wrapped by this implementation */
	protected X wrappedObject;

	/**
	 * Instanciate a new implementation type that is comparable, disposable, and
	 * is a wrapper around the instance of the wrapped XPCOM type as indicated
	 * by <code>&lt;X&gt;</code>.
	 * 
	 * @param object
	 *            a default instance of the type being wrapped by the
	 *            implementation
	 */
	public AComparableDisposable(X object) {
		// Stored as given; equals and hashCode both dereference it, so a null object makes them
		// throw.
		wrappedObject = object;
	}

	/**
	 * Compares one comparable object to another, this is primarily based on
	 * identity but not limited to it.
	 * 
	 * @param obj
	 *            the object to compare against
	 * 
	 * @return <code>true</code> if this object and the one being compared
	 *         against represents the same instance
	 */
	@Override
	public boolean equals(Object obj) {
		// Any wrapper type can match, not only this class, so two different wrapper classes around
		// the same XPCOM object compare equal.
		if (!(obj instanceof IInternalXPCOMWrapper)) {
			return false;
		}

		// Identity short-cuts first; otherwise equality is delegated to the wrapped objects,
		// matching hashCode below.
		return this == obj
				|| ((IInternalXPCOMWrapper) obj).getWrappedObject().equals(
						wrappedObject);
	}

	/**
	 * Compares one comparable object to another, this is primarily based on
	 * identity but not limited to it.
	 * 
	 * @param obj
	 *            the object to compare against
	 * 
	 * @return <code>true</code> if this object and the one being compared
	 *         against represents the same instance
	 */
	@Override
	public boolean equal(IComparableWrapper obj) {
		// Same rule as equals.
		return this.equals(obj);
	}

	/**
	 * Returns the hash code associated with this object based on its identity.
	 * 
	 * @return the hash code associated with this object based on its identity.
	 */
	@Override
	public int hashCode() {
		// Hash comes from the wrapped object, keeping it consistent with equals across wrappers.
		return wrappedObject.hashCode();
	}

	/**
	 * Returns the wrapped XPCOM type being encapsulated.
	 * 
	 * @return the wrapped XPCOM type being encapsulated
	 */
	@Override
	public X getWrappedObject() {
		return wrappedObject;
	}

	/**
	 * An object is allowed to resolve itself, typically by returning itself.
	 * Another use for this visitor based approach is if the object that we have
	 * represents a proxy, then we might allow it to resolve to that of which it
	 * is a proxy for.
	 * <p>
	 * The default behavior is to return itself
	 * 
	 * @return the actual object represented by this object.
	 */
	@Override
	public IServerObject resolve() {
		// Subclasses acting as proxies may override this to return the object they stand for.
		return this;
	}
}
