package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;
import com.ti.debug.genericproperties.IStringProperty;

/**
 * A property of a profile activity, as ProfileActivity.getProperty hands it to scripts.
 * Boolean, integer and string properties can be read and changed; a change is applied to
 * the activity.
 *
 * <pre>
 *		var property = activity.getProperty("Collection Options.Sample Rate");
 *		property.setValue(100);
 * </pre>
 */
public class Property extends APIContainer {

    final IActivity activity;
    final IProperties rootProperties;
    /** Null when the requested path named no property. */
    final IProperty property;

    /** A change of the property's value. */
    private interface Change {
        /**
         * Lets every setValue overload share one check-and-apply path while keeping its own typed
         * setter.
         */
        void apply() throws IPropertyOperations.PropertyException;
    }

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

    /**
     * Return the value of a boolean, integer or string property.
     *
     * <pre>
     *		var rate = property.getValue();
     * </pre>
     *
     * @return the value: a Boolean, Long or String
     * @throws ScriptingException if there is no such property, or it holds no value
     *
     */
    public Object getValue() throws ScriptingException {
        // A null property fails every instanceof test and ends in the exception below.
        if (this.property instanceof IBooleanProperty) {
            return ((IBooleanProperty) this.property).getValue();
        }
        else if (this.property instanceof IIntegerProperty) {
            // The long is boxed to Long, matching the documented return types.
            return ((IIntegerProperty) this.property).getValue();
        }
        else if (this.property instanceof IStringProperty) {
            return ((IStringProperty) this.property).getValue();
        }
        throw new ScriptingException(4013, "Could not get value of property");
    }

    /**
     * Set the value of a boolean property and apply it to the activity.
     * @param value the new value
     * @throws ScriptingException if there is no such boolean property, or the change is refused
     *
     */
    public void setValue(boolean value) throws ScriptingException {
        // The cast inside the lambda only runs after change() has confirmed the kind, so it cannot
        // throw ClassCastException.
        change(this.property instanceof IBooleanProperty, () -> ((IBooleanProperty) this.property).setValue(value));
    }

    /**
     * Set the value of an integer property and apply it to the activity.
     * @param value the new value
     * @throws ScriptingException if there is no such integer property, or the change is refused
     *
     */
    public void setValue(long value) throws ScriptingException {
        // A value outside the allowed set or range is refused by the property's setter and
        // reported as a ScriptingException.
        change(this.property instanceof IIntegerProperty, () -> ((IIntegerProperty) this.property).setValue(value));
    }

    /**
     * Set the value of a string property and apply it to the activity.
     * @param value the new value
     * @throws ScriptingException if there is no such string property, or the change is refused
     *
     */
    public void setValue(String value) throws ScriptingException {
        change(this.property instanceof IStringProperty, () -> ((IStringProperty) this.property).setValue(value));
    }

    /**
     * Checks the kind first, then sets the value, then writes the whole top-level property set
     * back to the activity.
     */
    private void change(boolean ofKind, Change change) throws ScriptingException {
        if (!ofKind) {
            throw new ScriptingException(4013, "Could not set value of property");
        }
        try {
            // If the setter throws, setProperties is never called.
            change.apply();
            // The activity takes its properties as the whole top-level set, so that set is what
            // gets written back, not the single property.
            this.activity.setProperties(this.rootProperties);
        } catch (IPropertyOperations.PropertyException e) {
            // A refused value and a wrong kind give the same code and message.
            throw new ScriptingException(4013, "Could not set value of property");
        }
    }
}
