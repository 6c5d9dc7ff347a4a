// Placeholder for the unknown type of com.zentaria.propwidgets.PropListBox.listener: what a list tells its form after it changed its property.
package com.zentaria.propwidgets;

public class Placeholder_PropListBox_listener {
	/** What the form does on a change (the item marks the change). */
	private final Runnable onChange;

	public Placeholder_PropListBox_listener() {
		this(null);
	}

	public Placeholder_PropListBox_listener(Runnable onChange) {
		this.onChange = onChange;
	}

	public void propertyChanged() {
		if (onChange != null) {
			onChange.run();
		}
	}
}
