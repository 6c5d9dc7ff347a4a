// Stand-in for the platform's com.zentaria.guigraphics.DefaultUpdateGuiModelInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class DefaultUpdateGuiModelInfo extends AbstractGuiUpdateManager.UpdateGuiModelInfo {
	public DefaultUpdateGuiModelInfo() {
	}

	public DefaultUpdateGuiModelInfo(Object desktopGuiContext, GuiModelInfo guiModelInfo) {
	}
}
