// Placeholder for the unknown type of com.zentaria.guigraphics.GuiModelInfo.getDrawSelectionLevel(): replace it with the real type.
package com.zentaria.guigraphics;

public class Placeholder_GuiModelInfo_getDrawSelectionLevel {
	public Placeholder_GuiModelInfo_getDrawSelectionLevel() {
	}

	public int getDimension() {
		return 0;
	}
}
