// Placeholder for the unknown type of com.zentaria.propwidgets.PropWidgetHost.getData(): replace it with the real type.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropAnnotations;

public class Placeholder_PropWidgetHost_getData {
	public Placeholder_PropWidgetHost_getData() {
	}

	public PropAnnotations getAnnotations() {
		return null;
	}

	public String[] getStringArray() {
		return new String[0];
	}

	public void set(String[] vals2) {
	}
}
