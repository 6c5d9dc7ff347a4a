// Stand-in for the platform's com.zentaria.nativeutil.properties.EditFieldDefaults: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class EditFieldDefaults {
	public EditFieldDefaults() {
	}

	public static EditFieldDefaults getInstance() {
		return null;
	}

	public boolean isEditable() {
		return false;
	}
}
