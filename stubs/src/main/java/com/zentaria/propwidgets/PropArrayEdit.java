// Stand-in for the platform's com.zentaria.propwidgets.PropArrayEdit: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;

public interface PropArrayEdit {
	public default void apply() {
	}

	public default void commit() {
	}

	public default int getIndex() {
		return 0;
	}

	public default PropertyBinding getProperty() {
		return null;
	}

	public default String getValue() {
		return null;
	}

	public default void setExpression(String string) {
	}

	public default void setValue(String sOldValue) {
	}
}
