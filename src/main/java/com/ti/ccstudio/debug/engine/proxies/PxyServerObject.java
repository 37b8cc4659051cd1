package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IServerObject;
import com.ti.debug.engine.framework.IDisposable;

/**
 * Proxy for a server object: it resolves to the object it stands for.
 */
public abstract class PxyServerObject extends PxyDisposable implements IServerObject
{
    protected PxyServerObject(IDisposable delegate)
    {
        super(delegate);
    }

    /**
     * @return what the delegate resolves to, or this proxy when the delegate is no server object
     */
    @Override
    public IServerObject resolve()
    {
        IDisposable delegate = getDelegate();
        // A delegate that is a server object is asked to resolve further, through any nesting of
        // proxies. Otherwise this proxy is the result.
        return (delegate instanceof IServerObject) ? ((IServerObject)delegate).resolve() : this;
    }
}
