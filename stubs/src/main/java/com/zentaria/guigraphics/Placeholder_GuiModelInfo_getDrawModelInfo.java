// Placeholder for the unknown type of com.zentaria.guigraphics.GuiModelInfo.getDrawModelInfo(): replace it with the real type.
package com.zentaria.guigraphics;

public class Placeholder_GuiModelInfo_getDrawModelInfo {
	public Placeholder_GuiModelInfo_getDrawModelInfo() {
	}

	public int[] getDrawSelection() {
		return new int[0];
	}
}
