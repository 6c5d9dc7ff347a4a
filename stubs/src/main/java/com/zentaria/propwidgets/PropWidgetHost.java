// Stand-in for the platform's com.zentaria.propwidgets.PropWidgetHost: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.widgets.CsWidget;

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

	public default Object getTag() {
		return null;
	}

	public default CsWidget getWidget() {
		return null;
	}

	public default void refresh() {
	}
}
