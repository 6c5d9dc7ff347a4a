// Stand-in for the platform's com.zentaria.guigraphics.GraphicsContextProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class GraphicsContextProvider extends GuiModelInfo {
	public GraphicsPickContext context;

	public GraphicsContextProvider() {
	}

	public GraphicsContextProvider(GraphicsPickContext context) {
		this.context = context;
	}

	/** The kind of view the desktop's GUI model shows. */
	@Override
	public com.zentaria.model.edit.util.GuiInfo.GuiViewType getViewType() {
		return context.getGuiModel() != null ? context.getGuiModel().getGuiView() : null;
	}

	/** What a click selects: whole objects in a draw view (the entity levels of other views are not modelled: none). */
	@Override
	public com.zentaria.guigraphics.selection.SelectionLevel getSelectionLevel() {
		return getViewType() == com.zentaria.model.edit.util.GuiInfo.GuiViewType.DRAW ? com.zentaria.guigraphics.selection.SelectionLevel.OBJECT : null;
	}

	/** The selection the graphics selects into (its drawing topology: the plain one). */
	@Override
	public com.zentaria.model.dbimodel.GeomObjectSelection getSelectionContext() {
		return new com.zentaria.model.dbimodel.LocalSelection();
	}

	public ResultFeature getCurrentPlotGroup() {
		return null;
	}

	/** The geometry of the GUI model's current component. */
	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		com.zentaria.guimph.guimodel.GuiModel guiModel = context.getGuiModel();
		return guiModel == null || guiModel.getCurrentModelNode() == null ? null : guiModel.getCurrentModelNode().getGeom();
	}

	public IGeomSequence k() {
		return getGeomSequence();
	}

	/** The model's view that shows the geometry. */
	public com.zentaria.model.dbimodel.View getView(IGeomSequence tgt) {
		com.zentaria.model.dbimodel.GeomSequence geom = getGeomSequence();
		return tgt == null || geom == null || geom.getModel() == null ? null : geom.getModel().view().getCurrentView(tgt);
	}
}
