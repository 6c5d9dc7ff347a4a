// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetHost: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.util.classes.AccessibilityInfo;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsWidget;

/**
 * Every default returns null or does nothing, so an implementer overriding none has no tag, widget
 * or property.
 */
public interface PropWidgetHost {
	public default Object getControl() {
		return null;
	}

	public default Placeholder_PropWidgetHost_getData getData() {
		return null;
	}

	public default Object getEditorComponent() {
		return null;
	}

	public default PropertyBinding getPropInfo() {
		return null;
	}

	public default PropertyBinding getProperty() {
		return null;
	}

	public default String getTag() {
		return null;
	}

	public default CsWidget getWidget() {
		return null;
	}

	public default void refresh() {
	}

	public default void setAccessibility(AccessibilityInfo tag) {
	}

	public default void setForeground(CsColor color) {
	}

	public default void setTag(String tag) {
	}
}
