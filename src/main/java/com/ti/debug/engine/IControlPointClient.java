package com.ti.debug.engine;

/**
 * A party registered with an {@link IControlPointServer}.
 */
public interface IControlPointClient
{
}
