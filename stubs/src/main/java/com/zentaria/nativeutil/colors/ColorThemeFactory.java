// Stand-in for the platform's com.zentaria.nativeutil.colors.ColorThemeFactory: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.colors;

public class ColorThemeFactory {
	public ColorThemeFactory() {
	}

	public static Placeholder_ColorThemeFactory_create create(Object colorTheme) {
		return null;
	}
}
