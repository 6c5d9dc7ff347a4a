// Placeholder for the unknown type of com.zentaria.propwidgets.PropSetContainer.getPropSet(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropSetContainer_getPropSet extends com.zentaria.nativeutil.properties.PropEditorRegistry {
	public Placeholder_PropSetContainer_getPropSet() {
	}

	public Object getObject() {
		return null;
	}
}
