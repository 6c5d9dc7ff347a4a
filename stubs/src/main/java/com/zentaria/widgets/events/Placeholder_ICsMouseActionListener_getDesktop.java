// Placeholder for the unknown type of com.zentaria.widgets.events.ICsMouseActionListener.getDesktop(): replace it with the real type.
package com.zentaria.widgets.events;

public class Placeholder_ICsMouseActionListener_getDesktop {
	public Placeholder_ICsMouseActionListener_getDesktop() {
	}

	public <R> R getMainGuiAxisView() {
		return null;
	}
}
