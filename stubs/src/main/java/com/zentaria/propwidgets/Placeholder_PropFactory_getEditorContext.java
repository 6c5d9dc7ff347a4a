// Placeholder for the unknown type of com.zentaria.propwidgets.PropFactory.getEditorContext(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropFactory_getEditorContext {
	public Placeholder_PropFactory_getEditorContext() {
	}

	public String getLocalTag() {
		return null;
	}
}
