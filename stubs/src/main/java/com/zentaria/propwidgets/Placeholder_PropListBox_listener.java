// Placeholder for the unknown type of com.zentaria.propwidgets.PropListBox.listener: replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropListBox_listener {
	public Placeholder_PropListBox_listener() {
	}

	public void propertyChanged() {
	}
}
