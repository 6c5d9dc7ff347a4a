// Stand-in for the platform's com.zentaria.guigraphics.GuiModelInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class GuiModelInfo extends GuiInfo {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public GuiModelInfo() {
	}

	public GuiInfo.GuiViewType getActionState() {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence getCurrentGeomSequence() {
		return null;
	}

	public Object getDefaultLevel() {
		return null;
	}

	public int getDimension() {
		return 0;
	}

	public GuiModelInfo getDrawInfo() {
		return null;
	}

	public Placeholder_GuiModelInfo_getDrawModelInfo getDrawModelInfo() {
		return (Placeholder_GuiModelInfo_getDrawModelInfo) parts.computeIfAbsent("getDrawModelInfo", k -> new Placeholder_GuiModelInfo_getDrawModelInfo());
	}

	public Placeholder_GuiModelInfo_getDrawSelectionLevel getDrawSelectionLevel() {
		return (Placeholder_GuiModelInfo_getDrawSelectionLevel) parts.computeIfAbsent("getDrawSelectionLevel", k -> new Placeholder_GuiModelInfo_getDrawSelectionLevel());
	}

	public Placeholder_GuiModelInfo_getGeomInfo getGeomInfo() {
		return (Placeholder_GuiModelInfo_getGeomInfo) parts.computeIfAbsent("getGeomInfo", k -> new Placeholder_GuiModelInfo_getGeomInfo());
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}

	public GeomObjectSelection getGeometry() {
		return null;
	}

	public GuiInfo.GuiViewType getGuiViewType() {
		return null;
	}

	public int getMaxDimension() {
		return 0;
	}

	public MeshSequence getMeshSequence() {
		return null;
	}

	public int[] getModelSelection() {
		return new int[0];
	}

	public ResultFeature getPlotGroup() {
		return null;
	}

	public int getPrimaryDimension() {
		return 0;
	}

	public int getSDim() {
		return 0;
	}

	public Object getSelectedNode() {
		return null;
	}

	public GeomObjectSelection getSelectionContext() {
		return null;
	}

	public int getSelectionDim() {
		return 0;
	}

	/** The entity level picks select at, as the select toolbar set it; unset: the domains of the geometry shown. */
	private Integer selectionLevel;

	public int getSelectionDimension() {
		if (selectionLevel != null) {
			return selectionLevel;
		}
		return getGeomSequence() == null ? 0 : getGeomSequence().getSDim();
	}

	public SelectionLevel getSelectionLevel() {
		return null;
	}

	public GeomSequence getSequence() {
		return null;
	}

	public int getSpaceDimension() {
		return 0;
	}

	public View getView(IGeomSequence tgt) {
		return null;
	}

	public GuiInfo.GuiViewType getViewType() {
		return null;
	}

	public IGeomSequence k() {
		return null;
	}

	public Object m() {
		return null;
	}

	public Object n() {
		return null;
	}

	public void setDim(int selDim) {
	}

	public void setLevel(int level) {
	}

	public void setSelectionDimension(int max) {
	}

	public void setSelectionLevel(int level) {
		selectionLevel = level;
	}
}
