// Placeholder for the unknown type of com.zentaria.propwidgets.PropItemBase.getFeature(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropItemBase_getFeature {
	public Placeholder_PropItemBase_getFeature() {
	}

	public Object getEntity() {
		return null;
	}
}
