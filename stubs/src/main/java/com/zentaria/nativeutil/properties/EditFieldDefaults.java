// Stand-in for the platform's com.zentaria.nativeutil.properties.EditFieldDefaults: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

public class EditFieldDefaults {
	public EditFieldDefaults() {
	}

	private static EditFieldDefaults instance;

	public static EditFieldDefaults getInstance() {
		if (instance == null) {
			instance = new EditFieldDefaults();
		}
		return instance;
	}

	public boolean isEditable() {
		return false;
	}
}
