// Placeholder for the unknown type of com.zentaria.guigraphics.GuiModelInfo.getGeomInfo(): replace it with the real type.
package com.zentaria.guigraphics;

public class Placeholder_GuiModelInfo_getGeomInfo {
	public Placeholder_GuiModelInfo_getGeomInfo() {
	}

	public int getSDim() {
		return 0;
	}
}
