// Stand-in for the platform's com.zentaria.guigraphics.model.SubModel: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics.model;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;
import java.util.List;

public class SubModel extends com.zentaria.guigraphics.submodel.SubModel {
	public SubModel() {
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}

	public List<gridPanel> getGridPanels() {
		return null;
	}

	public Placeholder_SubModel_getLastDrawOrSketch getLastDrawOrSketch() {
		return null;
	}
}
