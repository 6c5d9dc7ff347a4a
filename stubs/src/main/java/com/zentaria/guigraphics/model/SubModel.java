// Stand-in for the platform's com.zentaria.guigraphics.model.SubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import java.util.List;

public class SubModel extends com.zentaria.guigraphics.submodel.SubModel {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SubModel() {
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}

	public List<gridPanel> getGridPanels() {
		return new java.util.ArrayList<>();
	}

	public Placeholder_SubModel_getLastDrawOrSketch getLastDrawOrSketch() {
		return (Placeholder_SubModel_getLastDrawOrSketch) parts.computeIfAbsent("getLastDrawOrSketch", k -> new Placeholder_SubModel_getLastDrawOrSketch());
	}
}
