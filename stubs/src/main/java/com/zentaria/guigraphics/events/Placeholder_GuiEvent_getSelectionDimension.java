// Placeholder for the unknown type of com.zentaria.guigraphics.events.GuiEvent.getSelectionDimension(): replace it with the real type.
package com.zentaria.guigraphics.events;

import com.zentaria.model.util.PropTensorUtil;

public class Placeholder_GuiEvent_getSelectionDimension {
	public Placeholder_GuiEvent_getSelectionDimension() {
	}

	public PropTensorUtil.Dim getDim() {
		return null;
	}
}
