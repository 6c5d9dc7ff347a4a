// Placeholder for the unknown type of com.zentaria.propwidgets.PropertySet.getProperty(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropertySet_getProperty extends PropEntry {
	public Placeholder_PropertySet_getProperty() {
	}

	public boolean getBoolean() {
		return false;
	}

	public String getString() {
		return null;
	}

	public String getStringArray() {
		return null;
	}

	public String getStringMatrix() {
		return null;
	}

	public void set(String selectionName) {
	}
}
