/*
 * Creates a parametric surface in the first geometry sequence of the target function's model,
 * using the function's plot data for the height, then makes the new surface the current context.
 * The surface's two parameter names come from the new feature's own settings, its third coordinate
 * evaluates the function at them, and each parameter range is copied from the plot bounds.
 */
package com.zentaria.guimph.actions;

import com.zentaria.core.function.PlotFunctionOperation;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.functions.FunctionPlotData;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * An action to add a parametric surface feature based on the plot data of a function.
 */
public class CreateSurfaceAction extends MphContextAction {
	public static final String actionId = "function_elevation_geom";

	public CreateSurfaceAction() {
		this(actionId);
	}

	private CreateSurfaceAction(String id) {
		super(id, CsAction.ActionType.STANDARD,
				"Create_surface", new CsIcon("geom_parametric_surface.png"), "Create_surface");
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}

	@Override
	protected void doAction() {
		PropFeature feature = (PropFeature) getTargetContext();

		ModelNode model = feature.getParentModel();

		PlotFunctionOperation op = (PlotFunctionOperation) feature.getOperation();

		String[] geom = model.getAllGeom();
		// When the model has no geometry, nothing is created.
		if(geom.length > 0) {
			FunctionPlotData plotData = op.getPlotData(feature);

			GeomSequence geomSeq = feature.getModel().geom(geom[0]);

			GeomFeature part = geomSeq.create(geomSeq.feature().uniquetag("ps"), "ParametricSurface");
			String[] pname = new String[2];
			for(int i = 0; i < 2; i++) {
				pname[i] = part.getString("parname" + (i + 1));
			}

			part.set("maxknots", 100);
			// E.g. parameters u and v with function f give the coordinates u, v and f(u, v).
			part.set("coord", new String[] { pname[0], pname[1],
					plotData.getName()[0] + "(" + pname[0] + ", " + pname[1] + ")" });

			for(int i = 0; i < 2; i++) {
				// Lower and upper bounds at index 0 and 1 feed parameter 1 and parameter 2
				// respectively.
				part.set("parmin" + (i + 1), plotData.getLower()[i]);
				part.set("parmax" + (i + 1), plotData.getUpper()[i]);
			}

			getDesktop().getModelContext().setContext(part);
		}
	}
}
