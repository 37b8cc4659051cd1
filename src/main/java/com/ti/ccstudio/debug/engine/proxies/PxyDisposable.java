package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Base of the proxies: holds the delegate and forwards the IDisposable calls to it.
 */
public abstract class PxyDisposable implements IDisposable
{
    /**
     * Fixed at construction. acquire, dispose and isDisposed all go to it, so the proxy holds no
     * disposal state of its own.
     */
    private final IDisposable delegate;

    protected PxyDisposable(IDisposable delegate)
    {
        this.delegate = delegate;
    }

    /**
     * @return the object this proxy forwards to
     */
    protected IDisposable getDelegate()
    {
        return delegate;
    }

    @Override
    public void acquire()
    {
        getDelegate().acquire();
    }

    @Override
    public void dispose()
    {
        getDelegate().dispose();
    }

    @Override
    public boolean isDisposed()
    {
        return getDelegate().isDisposed();
    }
}
