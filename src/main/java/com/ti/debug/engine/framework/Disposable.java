package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * A disposable implementation whose hooks all do nothing. An implementing
 * object needing disposable capabilities only needs to override the methods
 * <code>beginMultiWrappedInterfaceDispose</code>,
 * <code>disposeOneOfMulti</code> or
 * <code>disposeSingleWrappedInterface</code>, and
 * <code>endMultiWrappedInterfaceDispose</code>.
 */
public abstract class Disposable implements IDisposable {

	/**
	 * Acquires this disposable object.
	 * <p>
	 * The default is to perform nothing.
	 */
	@Override
	public void acquire() {
	}

	/**
	 * Disposes the items associated with this target.
	 * <p>
	 * The default is to perform nothing.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Indicates whether or not this item has been disposed or not.
	 * 
	 * @return always <code>false</code>
	 */
	@Override
	public boolean isDisposed() {
		// Since dispose does nothing here, this never reports true unless a subclass overrides
		// both.
		return false;
	}

	/**
	 * Performs the final dispose of the object. This is called from the last
	 * object XPCOM interface that disposed of its content. If, for example,
	 * there were multiple interfaces associated with the current client object,
	 * then this object will be invoked after the last one has been disposed.
	 * <p>
	 * The default is to perform nothing.
	 */
	protected void finalDispose() {
	}

	/**
	 * Performs the necessary work at disposing of a single wrapped interface of
	 * a client object.
	 * <p>
	 * The default implementation performs no actions on the passed interface
	 * object of type <code>nsISupports</code>.
	 * 
	 * @param item
	 *            the interface to invoke the disposal on
	 */
	protected void disposeSingleWrappedInterface(nsISupports item) {
	}

	/**
	 * It may or may not be necessary to manually disassociate all event
	 * listeners from this item as well as its wrapped interfaces before
	 * properly disposing of them.
	 * <p>
	 * The default implementation performs no actions on the passed interface
	 * object of type <code>nsISupports</code>.
	 * 
	 * @param item
	 *            the interface to invoke the disposal on
	 */
	protected void disposeWithEventListeners(nsISupports item) {
	}

	/**
	 * Performs the necessary work to initiate disposal tasks on an object
	 * having a single or multiple wrapped interfaces.
	 * <p>
	 * The default is to perform no operation.
	 */
	protected void beginMultiWrappedInterfaceDispose() {
	}

	/**
	 * Disposes of one of the objects wrapped interfaces. Typically each
	 * disposed of interface will invoke an individual call to actually perform
	 * the disposal. It is the duty of the implementing class to manually perform
	 * all work associated with the interface being disposed.
	 * <p>
	 * The default implementation performs no actions on the passed interface
	 * object of type <code>nsISupports</code>.
	 * 
	 * @param item
	 *            the interface to invoke disposal on
	 */
	protected void disposeOneOfMulti(nsISupports item) {
	}

	/**
	 * Performs the necessary work required for ending the disposal task of an
	 * object having multiple wrapped interfaces.
	 * <p>
	 * The default is to perform no operation.
	 */
	protected void endMultiWrappedInterfaceDispose() {
	}

	/**
	 * Removes this object from the current disposable list, flagging it for
	 * release.
	 * <p>
	 * The default behavior is to do nothing.
	 */
	protected void removeFromDisposableList() {
	}
}
