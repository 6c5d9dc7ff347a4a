// Placeholder for the unknown type of com.zentaria.propwidgets.PropContext.getAnnotations(): replace it with the real type.
package com.zentaria.propwidgets;

public class Placeholder_PropContext_getAnnotations {
	public Placeholder_PropContext_getAnnotations() {
	}

	public boolean isAutoFocus() {
		return false;
	}
}
