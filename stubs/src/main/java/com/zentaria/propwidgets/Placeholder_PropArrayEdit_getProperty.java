// Placeholder for the unknown type of com.zentaria.propwidgets.PropArrayEdit.getProperty(): replace it with the real type.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropAnnotations;
import com.zentaria.nativeutil.properties.PropertyBinding;

public class Placeholder_PropArrayEdit_getProperty extends PropertyBinding {
	public Placeholder_PropArrayEdit_getProperty() {
	}

	public PropAnnotations getAnnotations() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public String getName() {
		return null;
	}

	public String getString() {
		return null;
	}

	public String[][] getStringMatrix() {
		return null;
	}

	public void set(String encodePQValue) {
	}
}
