// Stand-in for the platform's com.zentaria.model.edit.util.GuiInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.TableBaseFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.model.dbimodel.design.DesignEntity;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.GeomSequence;

public class GuiInfo {
	public GuiInfo() {
	}

	public boolean doesAllowPhysicsSymbols() {
		return false;
	}

	public AppBuilderFeature getApplicationEntity() {
		return null;
	}

	public AppBuilderFeature getApplicationFeature() {
		return null;
	}

	public DesignEntity getBuilderPhysics() {
		return null;
	}

	public String getDesktopToolBarName() {
		return null;
	}

	public DiagramFeature getDiagramFeature() {
		return null;
	}

	public boolean getGetPreferredDesktopToolBarNameFromProvider() {
		return false;
	}

	public GuiInfo.GuiViewType getGuiViewType(GuiInfo.GuiViewType viewType) {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}

	public String getOptionalViewID() {
		return null;
	}

	public Physics getPhysics() {
		return null;
	}

	public ResultFeature getPlotGroup() {
		return null;
	}

	public Study getStudy() {
		return null;
	}

	public TableBaseFeature getTable(ContextInfo ctxInfo) {
		return null;
	}

	public GuiInfo.GuiViewType getViewType() {
		return null;
	}

	public Object getWorkPlane() {
		return null;
	}

	public boolean hasPreferredModelNode() {
		return false;
	}

	public boolean hasPreferredTable(ContextInfo ctxInfo) {
		return false;
	}

	public boolean hasPreferredViewType() {
		return false;
	}

	public void onSet(ContextInfo ci) {
	}

	public void setDesktopToolBarName(String a0) {
	}

	public void setGeometry(GeomSequence geom) {
	}

	public void setGuiViewType(GuiInfo.GuiViewType a0) {
	}

	public enum GuiViewType {
		DIAG, DRAW, DRAWSKETCH, GEOM, MESH, MESHGEOM, POST;

		public boolean isDrawOrSketch() {
			return false;
		}

		public boolean isGeomMesh() {
			return false;
		}
	}
}
