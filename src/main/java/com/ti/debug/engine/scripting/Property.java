package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;

/**
 * A property of a profile activity, as ProfileActivity.getProperty hands it to scripts.
 */
public class Property extends APIContainer {

    final IActivity activity;
    final IProperties rootProperties;
    /** Null when the requested path named no property. */
    final IProperty property;

    /**
     * @param activity the activity the property belongs to
     * @param rootProperties the activity's top-level properties
     * @param property the property, or null
     */
    public Property(ScriptingEnvironment environment, DebugSession session, IActivity activity,
            IProperties rootProperties, IProperty property) throws ScriptingException {
        super(environment, session);
        this.activity = activity;
        this.rootProperties = rootProperties;
        this.property = property;
    }
}
