// Stand-in for the platform's com.zentaria.guigraphics.GraphicsGuiBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.edit.util.ContextInfo;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.edit.util.IFeatureDataProvider;

public class GraphicsGuiBase {
	public GraphicsGuiBase() {
	}

	/** Makes the context's component, physics and study current and fills the main toolbar through the hooks, and returns the info. */
	public GuiInfo apply(ContextInfo ci, IFeatureDataProvider dataProvider, Model model, Object desktopGuiContext, String mainAxisTargetAxis, boolean recording) {
		GuiInfo guiInfo = dataProvider.getGuiInfo(ci, null);
		if (guiInfo != null) {
			com.zentaria.guigraphics.model.GuiModelBase guiModel = ((GraphicsPickContext) desktopGuiContext).getBaseGuiModel();
			applyPreferredNode(guiModel, guiInfo);
			applyGuiState(guiModel, guiInfo, model, ci);
			applyViewType(guiInfo, guiModel, guiModel.getGuiView(), ci);
			populateToolbars(ci, dataProvider, guiInfo, guiModel);
		}
		return guiInfo;
	}

	protected void applyPreferredNode(com.zentaria.guigraphics.model.GuiModelBase guiModel, GuiInfo guiInfo) {
	}

	protected void applyGuiState(com.zentaria.guigraphics.model.GuiModelBase guiModel, GuiInfo guiInfo, Model model, ContextInfo ctxInfo) {
	}

	/** Fills the main toolbar for the context. */
	protected void populateToolbars(ContextInfo ctxInfo, IFeatureDataProvider provider, GuiInfo guiInfo, com.zentaria.guigraphics.model.GuiModelBase guiModel) {
	}

	/** Shows the kind of view the context needs (geometry, mesh, results) in the graphics. */
	protected void applyViewType(GuiInfo guiInfo, com.zentaria.guigraphics.model.GuiModelBase guiModel, GuiInfo.GuiViewType viewType, ContextInfo ctxInfo) {
	}
}
