/*
 * One mesh entry of the GUI model: its desktop window, a shown-or-hidden flag, and the mesh
 * sequence it presents.
 */
package com.zentaria.guimph.guimodel;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.MeshSequence;

import org.eclipse.emf.ecore.EObject;

public interface GuiMeshModel extends EObject {

	MphDesktopWindow getDesktopWindow();

	void setDesktopWindow(MphDesktopWindow value);

	boolean isMeshDisplayed();

	void setMeshDisplayed(boolean value);

	MeshSequence getMeshSequence();

}
