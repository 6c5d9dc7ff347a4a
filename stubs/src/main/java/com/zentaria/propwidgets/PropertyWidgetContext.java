// Stand-in for the platform's com.zentaria.propwidgets.PropertyWidgetContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class PropertyWidgetContext {
	public PropertyWidgetContext() {
	}

	public PropEditorRegistry getPropertySet() {
		return null;
	}
}
