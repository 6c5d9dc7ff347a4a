// Stand-in for the platform's com.zentaria.guigraphics.guimodel.GuiModelBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.guimodel;

import com.zentaria.model.edit.util.GuiInfo;

public class GuiModelBase {
	public GuiModelBase() {
	}

	public void setGuiView(GuiInfo.GuiViewType newType) {
	}
}
