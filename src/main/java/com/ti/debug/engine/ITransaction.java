package com.ti.debug.engine;

/**
 * A refresh transaction begun with IDspUser.beginRefresh().
 */
public interface ITransaction
{
}
