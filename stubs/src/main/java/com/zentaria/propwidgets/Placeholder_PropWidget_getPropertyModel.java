// Placeholder for the unknown type of com.zentaria.propwidgets.PropWidget.getPropertyModel(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropWidget_getPropertyModel {
	public Placeholder_PropWidget_getPropertyModel() {
	}

	public Object getEntity() {
		return null;
	}
}
