// Stand-in for the platform's com.zentaria.guigraphics.GraphicsContextProvider: members that the GUI calls, with plain default behaviour.
package com.zentaria.guigraphics;

import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class GraphicsContextProvider extends GuiModelInfo {
	public GraphicsPickContext context;

	public GraphicsContextProvider() {
	}

	public GraphicsContextProvider(GraphicsPickContext context) {
	}

	public ResultFeature getCurrentPlotGroup() {
		return null;
	}

	public com.zentaria.model.dbimodel.GeomSequence getGeomSequence() {
		return null;
	}
}
