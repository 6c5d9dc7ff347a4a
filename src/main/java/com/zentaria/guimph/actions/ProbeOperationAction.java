/*
 * Adds a mass properties or mass contributions probe by triggering the probe action that matches
 * the current geometry. The constructor accepts only those two operation ids; any other makes
 * titleFor throw IllegalArgumentException. doAction stops when the current node is not a standard
 * model node. Otherwise it builds a probe id from the geometry's space dimension and the operation
 * id, and triggers that action only if the window's action manager has it.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.MODEL_NODE_TYPES;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.operations.operationID.ProbeOperationID;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsActionInfo;

/**
 * Adds a mass-related probe by triggering the matching probe action.
 */
public class ProbeOperationAction extends MphContextAction {

	private ProbeOperationID operationId;

	public ProbeOperationAction(ProbeOperationID operationId) {
		super("add_" + operationId.getID(), titleFor(operationId), new CsIcon(
		        iconFor(operationId)));

		this.operationId = operationId;
	}

	private static String titleFor(ProbeOperationID operationId) {
		switch (operationId) {
		case MASSPROPERTIES:
			return "Mass_properties";
		case MASSCONTRIBUTIONS:
			return "Mass_contributions";
		}
		throw new IllegalArgumentException("The Mass property action should only be used for mass features.");
	}

	private static String iconFor(ProbeOperationID operationId) {
		switch (operationId) {
		case MASSPROPERTIES:
			return "measurement.png";
		case MASSCONTRIBUTIONS:
			return "measurement_contribution.png";
		}
		throw new IllegalArgumentException("The Mass property action should only be used for mass features.");
	}

	@Override
	public boolean runWithProgressThread() { return false; }

	@Override
	public ActionSize getPreferredSize() { return ActionSize.STANDARD; }

	@Override
	protected UndoType updateSequenceState() { return UndoType.UNDOABLE; }

	@Override
	protected void doAction() {
		ModelNode node = getWindow().getGuiModel().getCurrentModelNode();

		if (node != null && node.getModelType() != MODEL_NODE_TYPES.STANDARD) {
			return;
		}

		GeomSequence currGeom = node != null ? node.getGeom() : null;
		// Without a node or geometry the dimension is -1, giving the prefix probe_; a geometry of
		// dimension 3 gives probe3_, and the operation id is appended to either.
		int sdim = currGeom == null ? -1 : currGeom.getSDim();
		String probePrefix = sdim >= 0 ? "probe" + sdim + "_" : "probe_";

		CsActionInfo probeInfo = new CsActionInfo(probePrefix + operationId.getID());
		if (getWindow().getActionManager().hasAction(probeInfo)) {
			getWindow().getActionManager().getAction(probeInfo).triggerAction();
		}
	}
}
