// Stand-in for the platform's com.zentaria.widgets.CsCheckBoxTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.ICsCheckboxTreeListener;

public class CsCheckBoxTree extends CsTree {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsCheckBoxTree() {
	}

	public CsCheckBoxTree(String a0, CsTree.Size a1, CsTree.Size a2) {
	}

	public void addCheckboxTreeListener(ICsCheckboxTreeListener iCsCheckboxTreeListener) {
	}

	public void beginUpdate() {
	}

	public void endUpdate() {
	}

	public void expandAll() {
	}

	public Placeholder_CsCheckBoxTree_getTreeView getTreeView() {
		return (Placeholder_CsCheckBoxTree_getTreeView) parts.computeIfAbsent("getTreeView", k -> new Placeholder_CsCheckBoxTree_getTreeView());
	}

	public boolean hasNode(String tag) {
		return false;
	}

	public void setChecked(String tag, boolean a1) {
	}
}
