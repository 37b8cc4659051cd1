package com.ti.debug.engine.scripting;

/**
 * Options of a session's flash operations.
 */
public class Options {
}
