// Stand-in for the platform's com.zentaria.guigraphics.DefaultUpdateGuiModelInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

public class DefaultUpdateGuiModelInfo extends AbstractGuiUpdateManager.UpdateGuiModelInfo {
	public DefaultUpdateGuiModelInfo() {
	}

	/** The graphics' model info the update info reads from. */
	private GuiModelInfo guiModelInfo;

	public DefaultUpdateGuiModelInfo(Object desktopGuiContext, GuiModelInfo guiModelInfo) {
		this.guiModelInfo = guiModelInfo;
	}

	@Override
	public com.zentaria.model.savepoint.interfaces.IGeomSequence getGeomSequence() {
		return guiModelInfo == null ? null : guiModelInfo.getGeomSequence();
	}

	@Override
	public com.zentaria.model.edit.util.GuiInfo.GuiViewType getGuiView() {
		return guiModelInfo == null ? null : guiModelInfo.getViewType();
	}

	@Override
	public com.zentaria.model.dbimodel.MeshSequence getMeshSequence() {
		return guiModelInfo == null ? null : guiModelInfo.getMeshSequence();
	}

	@Override
	public int getSpaceDim() {
		return getGeomSequence() == null ? 0 : getGeomSequence().getSDim();
	}
}
