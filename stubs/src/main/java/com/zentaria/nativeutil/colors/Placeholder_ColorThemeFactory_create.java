// Placeholder for the unknown type of com.zentaria.nativeutil.colors.ColorThemeFactory.create(): replace it with the real type.
package com.zentaria.nativeutil.colors;

public class Placeholder_ColorThemeFactory_create {
	public Placeholder_ColorThemeFactory_create() {
	}

	public String[] getColors() {
		return new String[0];
	}
}
