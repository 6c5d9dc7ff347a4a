// Stand-in for the platform's com.zentaria.propwidgets.AbstractProperties: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class AbstractProperties extends IPropertySource {
	public AbstractProperties() {
	}

	public PropEditorRegistry getRegistry() {
		return null;
	}

	public PropValue getValue(String refPropertyName) {
		return null;
	}
}
