// Stand-in for the platform's com.zentaria.guigraphics.events.GuiEvent: members that the GUI calls, with plain default behaviour.
// Stands for the module's own com.zentaria.guimph.events.GuiEvent (see the core helper's report): import that one instead; delete this file once nothing imports it.
package com.zentaria.guigraphics.events;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class GuiEvent {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public GuiEvent() {
	}

	public PropFeature getBatch() {
		return null;
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public IGeomSequence getGeomSequence() {
		return null;
	}

	public GuiInfo.GuiViewType getGuiView() {
		return null;
	}

	public MeshSequence getMeshSequence() {
		return null;
	}

	public ModelNode getModelNode() {
		return null;
	}

	public Physics getPhysicsInterface() {
		return null;
	}

	public Object getPreviousGeomSequence() {
		return null;
	}

	public Physics getPreviousPhysicsInterface() {
		return null;
	}

	public Placeholder_GuiEvent_getSelectionDimension getSelectionDimension() {
		return (Placeholder_GuiEvent_getSelectionDimension) parts.computeIfAbsent("getSelectionDimension", k -> new Placeholder_GuiEvent_getSelectionDimension());
	}

	public Study getStudy() {
		return null;
	}

	public PropFeature getTable() {
		return null;
	}

	public GuiEvent.Type getType() {
		return null;
	}

	public enum Type {
		ACTIVE_LICENCES_CHANGED, CURRENTBATCHCHANGED, CURRENTGEOMCHANGED, CURRENTMESHCHANGED, CURRENTMODELNODECHANGED, CURRENTSTUDYSCHANGED, CURRENTTABLECHANGED, DRAWREBUILT, DRAWSELECTIONDIMENSIONCHANGED, GEOMSELECTIONDIMENSIONCHANGED, GUIVIEWCHANGED, MESHREBUILT;
	}
}
