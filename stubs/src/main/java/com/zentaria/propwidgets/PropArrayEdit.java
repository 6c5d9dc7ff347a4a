// Stand-in for the platform's com.zentaria.propwidgets.PropArrayEdit: members that the GUI calls, with plain default behaviour.
package com.zentaria.propwidgets;

import com.zentaria.nativeutil.properties.PropertyBinding;

/** An edit of a value list that the Range dialog reads and writes: its text, and the commit of the text to the property. */
public interface PropArrayEdit {
	String getText();

	void setText(String text);

	void applyToPropEdit();

	public default void apply() {
		applyToPropEdit();
	}

	public default void commit() {
		applyToPropEdit();
	}

	public default int getIndex() {
		return 0;
	}

	public default PropertyBinding getProperty() {
		return null;
	}

	public default String getValue() {
		return getText();
	}

	public default void setExpression(String string) {
		setText(string);
	}

	public default void setValue(String sOldValue) {
		setText(sOldValue);
	}
}
