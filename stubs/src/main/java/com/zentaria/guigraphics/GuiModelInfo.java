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
		return null;
	}

	public Placeholder_GuiModelInfo_getDrawSelectionLevel getDrawSelectionLevel() {
		return null;
	}

	public Placeholder_GuiModelInfo_getGeomInfo getGeomInfo() {
		return null;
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
		return null;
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

	public int getSelectionDimension() {
		return 0;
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
	}
}
