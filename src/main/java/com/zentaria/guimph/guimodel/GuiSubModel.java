/*
 * Per-geometry GUI state that both the work-plane and save-point sub-models extend. It holds
 * render and display flags for the draw and geometry views, and a list of mesh models with one
 * current entry. addMeshModel takes a mesh sequence for that list.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MeshSequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GuiSubModel extends EObject {

	MphDesktopWindow getDesktopWindow();

	void setDesktopWindow(MphDesktopWindow value);

	boolean isDrawRendered();

	void setDrawRendered(boolean value);

	boolean isDrawDisplayed();

	void setDrawDisplayed(boolean value);

	/**
	 * The two selection dimensions and sdim have no setters here, so callers of this interface can
	 * only read them.
	 */
	int getDrawSelectionDimension();

	boolean isGeomRendered();

	void setGeomRendered(boolean value);

	boolean isGeomDisplayed();

	void setGeomDisplayed(boolean value);

	int getGeomSelectionDimension();

	int getSdim();

	EList<GuiMeshModel> getMeshes();

	GuiMeshModel getCurrentMeshModel();

	GeomSequence getGeomSequence();

	void addMeshModel(MeshSequence meshSequence);

	void clearMeshDisplayed();

	GuiSubModel getContainingSubModel();

}
