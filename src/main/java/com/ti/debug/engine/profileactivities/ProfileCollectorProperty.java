package com.ti.debug.engine.profileactivities;

/**
 * This class contains a profile collector property.
 */
class ProfileCollectorProperty {
	
	/**
	 * The property name		
	 */
	private String strName;
	
	/**
	 * The parent name.
	 */
	private String strParent;
	
	/**
	 * The description
	 */
	private String strDescription;
	
	/**
	 * The value of the property
	 */
	private String strValue;
	
	
	/**
	 * Possible values for the property if enumerated.
	 */
	private String strValidValue;
	
	
	/**
	 * True if the property display is read only
	 */
	private boolean readOnly;
	

	/**
	 * Constructor
	 */
	public ProfileCollectorProperty(String strName, String strParent, String strDescription, String strValue, String strValidValue, boolean readOnly) {
		setName( strName );
		setParent( strParent);
		setDescription( strDescription );
		setValue( strValue );
		setValidValue(strValidValue);
		// Assigned last, because every setter above does nothing once readOnly is true.
		this.readOnly = readOnly;
	}
	
	/**
	 * Set readOnly
	 */
	public void setReadOnly( boolean readOnly ) {
		// Once this is true, every setter below silently ignores new values, including the value
		// itself.
		this.readOnly = readOnly;
	
	}

	/**
	 * Get readOnly
	 */
	public boolean isReadOnly() {
		return this.readOnly;
	}


	/**
	 * Set the property name.
	 * @param strName - The name of the property.
	 */
	public void setName( String strName ) {
		// A read-only property keeps its name; the call succeeds but changes nothing.
		if (!this.isReadOnly()) {
			this.strName = strName;
		}
	}
	
	/**
	 * Get the name of the property
	 * @return the name of the property
	 */
	public String getName() {
		return this.strName;
	}
	
	/**
	 * Get the full path name of the property.
	 * @return The full path of the property.
	 */
	public String getFullPropertyPath() {
		// Build the complete property path.
		// If empty parent, then just return name alone.
		if (strParent == null || strParent.length() == 0) {
			// Example: parent "a" with name "b" gives "a.b"; a null or empty parent gives just
			// "b".
			return strName;
		} 
		
		return strParent + '.' + strName; 
	}
	
	
	/**
	 * Set the property description.
	 * @param strDescription - The property description.
	 */
	public void setDescription( String strDescription ) {
		if (!this.isReadOnly()) {
			this.strDescription = strDescription;
		}
	}
	
	/**
	 * Get the property description
	 * @return The property description
	 */
	public String getDescription() {
		return this.strDescription;
	}
	
	
	/**
	 * Set the property value
	 * @param strValue - The property value
	 */
	public void setValue( String strValue ) {
		// Writes to a read-only property are dropped without any error reported.
		if (!this.isReadOnly()) {
			this.strValue = strValue;
		}
	}
	
	/**
	 * Get the property value
	 * @return The property value
	 */
	public String getValue() {
		return this.strValue;
	}


	/**
	 * Set the valid values
	 * @param strValidValue The valid value
	 */
	public void setValidValue(String strValidValue) {
		if (!this.isReadOnly()) {
			this.strValidValue = strValidValue;
		}
	}
	
	/**
	 * Get the valid values
	 * @return The valid values
	 */
	public String getValidValue() {
		return this.strValidValue;
	}
	
	
    /**
     * Sets the parent node name for this property node
     *
     * @param	strParent		parent name
     */
	public void setParent( String strParent ) {
		if (!this.isReadOnly()) {
			this.strParent = strParent;
		}
	}

	/**
	 * Get the parent node name of this property node
	 * @return The parent node name
	 */
	public String getParent() {
		return this.strParent;
	}
}
