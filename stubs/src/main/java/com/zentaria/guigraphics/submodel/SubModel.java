// Stand-in for the platform's com.zentaria.guigraphics.submodel.SubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.submodel;

import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.nativeutil.data.SketchRenderData;
import com.zentaria.nativeutil.data.SubModelData;
import java.util.List;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class SubModel {
	public SubModel() {
	}

	public void addMesh(MeshSequence dbiMesh) {
	}

	public void addMeshSequence(MeshSequence meshSequence) {
	}

	public SubModelData getData() {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}
	public GuiInfo.GuiViewType getGuiView() {
		return null;
	}

	public SubModel getLinkedSubModel() {
		return null;
	}

	public List<Object> getMeshEntries() {
		return new java.util.ArrayList<>();
	}
	public List getMeshes() {
		return new java.util.ArrayList<>();
	}

	public SketchRenderData getSketchRenderData() {
		return null;
	}

	public void invalidate() {
	}

	public boolean isDrawValid() {
		return false;
	}

	public boolean isGeomValid() {
		return false;
	}

	public boolean isSketchValid() {
		return false;
	}

	public void setDrawSelectionValid(boolean a0) {
	}

	public void setDrawValid(boolean a0) {
	}

	public void setGeomRenderData(Object a0) {
	}

	public void setGeomValid(boolean a0) {
	}

	public void setSelectionUpToDate(boolean a0) {
	}

	public void setSketchSelectionValid(boolean a0) {
	}

	public void setSketchValid(boolean a0) {
	}

	public void setViewUpToDate(boolean a0) {
	}
}
