/*
 * Subclasses act on the model tree's current node, which they read through getSelectedObject. They
 * are enabled or disabled as the tree selection changes, unless they override requiresSelection to
 * return false.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.events.CsModelTreeEvent;

/**
 * Action that works on the node selected in the model tree. The context type stays TREE, so the
 * selected node is resolved when the action is performed.
 */
public abstract class ModelTreeAction extends MphContextAction {

	public ModelTreeAction(String id, String text, CsIcon icon) {
		super(id, text, icon);
	}

	/**
	 * The tree node the action works on; null outside a run or when the tree has no current node.
	 */
	protected Object getSelectedObject() {
		return getTargetContext();
	}

	/**
	 * Whether the action is only enabled while the model tree has a current node.
	 */
	public boolean requiresSelection() {
		return true;
	}

	@Override
	public void treeSelectionChanged(CsModelTreeEvent e) {
		// An action that does not need a selection keeps its enabled state.
		if (requiresSelection()) {
			// The action is enabled exactly when the window's model context currently has a node.
			setEnabled(getWindow().getModelContext().getContext() != null);
		}
	}
}
