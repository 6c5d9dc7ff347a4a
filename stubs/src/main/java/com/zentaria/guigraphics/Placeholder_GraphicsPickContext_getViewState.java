// Placeholder for the unknown type of com.zentaria.guigraphics.GraphicsPickContext.getViewState(): replace it with the real type.
package com.zentaria.guigraphics;

import com.zentaria.model.edit.util.GuiInfo;

public class Placeholder_GraphicsPickContext_getViewState {
	public Placeholder_GraphicsPickContext_getViewState() {
	}

	public GuiInfo.GuiViewType getViewType() {
		return null;
	}
}
