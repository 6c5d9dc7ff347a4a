// Stand-in for the platform's com.zentaria.guigraphics.GuiGraphicsUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class GuiGraphicsUtil {
	public GuiGraphicsUtil() {
	}

	public static String getSDim(Object gm) {
		return null;
	}
}
