/*
 * Acts only on a feature-info node whose parent entity is a multiphysics contributor, and picks
 * the operation from the action's tag. Tags starting with "restore" clear locks, and tags starting
 * with "update" refresh the table content.
 */
package com.zentaria.guimph.actions;

import com.zentaria.model.dbimodel.MultiphysicsContributor;
import com.zentaria.model.dbimodel.physics.FeatureInfo;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * The action clears and updates locking methods in the tree context menu.
 */
public class FeatureInfoAction extends MphContextAction {
	public FeatureInfoAction(String actionId, String text, String iconName) {
		super(actionId, CsAction.ActionType.PUSH, text, new CsIcon(iconName),
				null);
	}

	@Override
	protected void doAction() {
		if (getTargetContext() instanceof FeatureInfo) {
			FeatureInfo featureInfo = (FeatureInfo) getTargetContext();
			Object featureObj = featureInfo.getParentEntity();
			if (featureObj instanceof MultiphysicsContributor) {
				if (getTag().startsWith("restore"))
					featureInfo.clearLocks();
				else if (getTag().startsWith("update"))
					featureInfo.updateTableContent();

				// Runs for every matching target, including one whose tag has neither prefix.
				featureInfo.touch();
			}
		}
	}

	@Override
	protected UndoType updateSequenceState() {
		return UndoType.UNDOABLE;
	}
}
