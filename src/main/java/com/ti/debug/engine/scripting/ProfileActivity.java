package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IStringProperty;

import java.util.logging.Logger;

/**
 * This class can be used to check the status of an activity, and to enable or
 * disable it. It also provides access to the properties (if any) for the activity. 
 * Note that an activity is specific to a DebugSession.
 * 
 * <p>
 * Instances are normally obtained via {@link ProfileSetup#getActivity(java.lang.String)}.
 * </p>
 * 
 * <pre>
 *		var activity = profileSetup.getActivity("Profile Activity");
 * </pre>
 */
public class ProfileActivity extends APIContainer {
    /**
     * May be null, and the getters fall back to "" or false in that case. listProperties and
     * getProperty dereference it without a check, however.
     */
    private IActivity 					                myActivity;
    /**
     * Columns are property name, value, allowed values, disabled and editable. Values are
     * left-aligned at widths 50, 20, 30, 10 and 10.
     */
    private final String 								FORMAT = "| %1$-50s %2$-20s %3$-30s %4$-10s %5$-10s \n";

    /**
     * Constructor
     * @param environment the scripting environment this belongs to
     * @param session the debug session this belongs to
     * @param activity the activity which these methods apply to
     * @throws ScriptingException on error
     */
    public ProfileActivity(
            ScriptingEnvironment environment, 
            DebugSession session,
            IActivity activity) throws ScriptingException {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
        this.myActivity = activity;
    }

    /**
     * Return the name of the activity or empty string if it does not exist
     * @return activity name
     *
     */
    public String getName() {
        if (this.myActivity != null) {
            return this.myActivity.getName();
        }
        else
            return "";
    }


    /**
     * Return the description of the activity or empty string if it does not exist
     *
     * @return description
     *
     */
    public String getDescription() {
        if (this.myActivity != null) {
            return this.myActivity.getDescription();
        }
        else
            return "";
    }


    /**
     * Return true if the activity is enabled, false otherwise
     * @return activity status
     *
     */
    public boolean getStatus() {
        if (this.myActivity != null) {
            return this.myActivity.isEnabled();
        }
        else
            return false;
    }

    /**
     * Set the status of the activity to enabled if true, disabled if false
     * @param value activity status value
     * @throws ScriptingException on error
     * 
     */
    public void setStatus(boolean value) throws ScriptingException {
        // When there is no activity, the call does nothing and reports no error.
        if (this.myActivity != null) {
            try {
                this.myActivity.enable(value);
            } catch (Exception e) {
                throw new ScriptingException(4013,
                    "Could not set value of activity");
            }
        }
    }

    /**
     * List all the properties and appropriate attributes for the given activity (if any).
     * For properties that have subproperties of their own, the names of the nested
     * properties are concatenated with a period "." and listed as the full name of the
     * property. Boolean, integer and string properties are listed with their value,
     * allowed values, disabled status and editable status; other properties are
     * expanded into their subproperties.
     *
     * @throws ScriptingException on error
     * 
     */
    public void listProperties() throws ScriptingException {
        System.out.format(FORMAT, "PROPERTY", "VALUE", "ALLOWED VALUES", "DISABLED", "EDITABLE");
        System.out.format(FORMAT, "--------", "-----", "--------------", "--------", "--------");
        listChildrenProperty(this.myActivity.getProperties(), "");
        System.out.println("|========================================================================================================================");
    }

    /**
     * Return a property object for the given activity (if any) based on property name.
     * 
     * <pre>
     * 		var property = activity.getProperty("CPU clock");
     * </pre>
     * 
     * If the property you are trying to obtain is an internal property with subproperties of its own, 
     * the name of the property will consist of the multiple names of the properties separated by a "."
     * <pre> 
     *		var property2 = activity.getProperty("FPU interface.CPU check analysis.Report FPU Reads of Uninitialized Registers");
     *		var property3 = activity.getProperty("FPU interface.CPU check analysis");		
     * 		var property4 = activity.getProperty("FPU interface");
     * </pre>
     *
     * In the FPU interface case, all three properties must exist for the first property to exist and so on for the others.
     *
     * @param path the property name, with nested names separated by "."
     * @return the property object
     * @throws ScriptingException on error
     * 
     */
    public Property getProperty(String path) throws ScriptingException {
        IProperties holdRootProps = this.myActivity.getProperties();
        IProperty curProp = getPropertyByName(path, holdRootProps);
        // curProp is null when the path does not resolve. The Property object is still created
        // rather than an error being raised.
        return new Property(environment, session, this.myActivity, holdRootProps, curProp); 
    }

    private void listChildrenProperty(IProperties curProps, String parentName) throws ScriptingException {
        if (curProps != null) {

            // Recurses depth-first, so nested leaves print directly after their parent's position,
            // with dotted names. For example, "A" containing "B" prints "A.B".
            for (int i = 0; i < curProps.getCount(); i ++) {
                String fullName = parentName;
                try {
                    IProperty curProp = curProps.getItem(i);
                    if (parentName.equals("")) {
                        fullName = curProp.getName();
                    } else {
                        fullName = parentName + "." + curProp.getName();
                    }
                    boolean disableStatus = curProp.disabled();
                    boolean editableStatus = curProp.editable();
                    String allowedValues = "";
                    if (curProp instanceof IBooleanProperty) {
                        IBooleanProperty boolProp = (IBooleanProperty)curProp;
                        System.out.format(FORMAT, fullName, boolProp.getValue(), allowedValues, disableStatus, editableStatus);
                    }
                    else if (curProp instanceof IIntegerProperty) {
                        IIntegerProperty intProp = (IIntegerProperty)curProp;
                        long[] allowedValuesArr = intProp.getAllowedValues();
                        // Integer allowed values are joined with ", ". A range is then appended
                        // without a separator, so {1,2} plus the range 0..9 prints "1, 2[0,9]".
                        if (allowedValuesArr != null && allowedValuesArr.length > 0) {
                            allowedValues += allowedValuesArr[0];
                            for (int j = 1; j < allowedValuesArr.length; j++) {
                                allowedValues = allowedValues + ", " + allowedValuesArr[j];
                            }
                        }
                        IIntegerProperty.IntegerValueRange valueRange = intProp.getAllowedRange();
                        if (valueRange != null) {
                            allowedValues = allowedValues + "[" + valueRange.getMinimumValue() + "," + valueRange.getMaximumValue() + "]";
                        }

                        System.out.format(FORMAT, fullName, intProp.getValue(), allowedValues, disableStatus, editableStatus);
                    }
                    else if (curProp instanceof IStringProperty){
                        IStringProperty strProp = (IStringProperty)curProp;
                        String[] allowedValuesArr = strProp.getAllowedValues();
                        if (allowedValuesArr != null && allowedValuesArr.length > 0) {
                            allowedValues += allowedValuesArr[0];
                            for (int j = 1; j < allowedValuesArr.length; j++) {
                                allowedValues = allowedValues + ", " + allowedValuesArr[j];
                            }
                        }
                        System.out.format(FORMAT, fullName, strProp.getValue(), allowedValues, disableStatus, editableStatus);
                    } 
                    else {
                        // Only non-leaf properties recurse; they print no row of their own.
                        listChildrenProperty(curProp.getSubProperties(), fullName);
                    }
                } catch (Exception e) {
                    // Any failure, including one inside a nested level, aborts the whole listing
                    // with a single generic error.
                    throw new ScriptingException(4013,
                    "Could not get the list of properties");
                }
            }
        }
    }
    
    private IProperty getPropertyByName(String path, IProperties properties) throws ScriptingException {
        IProperty curProperty = null;
        // "." is escaped as a character class because split takes a regex. Property names
        // containing a dot therefore cannot be addressed.
        String[] patharray = path.split("[.]");
        String currentpath = patharray[0];
        StringBuffer remainingpath = null;
        if (properties == null) {
            throw new ScriptingException(4013, "Error getting properties from an activity");
        }

        for (int i = 0; i < properties.getCount(); i ++) {
            try {
                curProperty = properties.getItem(i);
            } catch (Exception e) {
                throw new ScriptingException (4013, "Error getting a property.");
            }

            // The first property with a matching name wins; later duplicates are never reached.
            if (currentpath.equals(curProperty.getName())) {
                if (patharray.length == 1) {
                    return curProperty;
                }
                else {
                    // Rebuilds the rest of the path so the next level matches its own first
                    // segment. For example, "A.B.C" becomes "B.C" under A.
                    for (int j = 1; j < patharray.length; j ++) {
                        if(remainingpath == null) {
                            remainingpath = new StringBuffer(patharray[j]);
                        }
                        else {
                            remainingpath.append(".");
                            remainingpath.append(patharray[j]);
                        }
                    }
                    IProperties subProps = curProperty.getSubProperties();
                    // A null sub-property list makes the recursion throw instead of returning
                    // null.
                    return getPropertyByName(remainingpath.toString(), subProps);
                }
            }
        }
        return null;
    }
}
