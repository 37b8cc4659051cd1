package com.ti.ccstudio.scripting.environment;

/**
 * The environment that scripting objects run in; a debug session creates one and hands it to
 * each of its scripting objects.
 */
public class ScriptingEnvironment {
}
