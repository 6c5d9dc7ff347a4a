// Stand-in for the platform's com.zentaria.widgets.CsCheckBoxTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.events.ICsCheckboxTreeListener;

public class CsCheckBoxTree extends CsTree {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsCheckBoxTree() {
	}

	public CsCheckBoxTree(String a0, CsTree.Size a1, CsTree.Size a2) {
		super(a0, a1, a2);
	}

	/** The listeners told about ticked boxes and selections. */
	private final java.util.List<ICsCheckboxTreeListener> checkboxListeners = new java.util.ArrayList<>();

	public void addCheckboxTreeListener(ICsCheckboxTreeListener iCsCheckboxTreeListener) {
		checkboxListeners.add(iCsCheckboxTreeListener);
	}

	/** A check-box listener given as a tree listener is told about ticked boxes too. */
	public void addTreeListener(Object iCsTreeListener) {
		if (iCsTreeListener instanceof ICsCheckboxTreeListener) {
			checkboxListeners.add((ICsCheckboxTreeListener) iCsTreeListener);
		} else {
			super.addTreeListener(iCsTreeListener);
		}
	}

	/** The ids of the ticked nodes. */
	public String getFieldText() {
		java.util.List<String> ticked = new java.util.ArrayList<>();
		collectChecked(getRoot(), ticked);
		return "checked: " + String.join(",", ticked);
	}

	private static void collectChecked(CsTreeNode<?> node, java.util.List<String> out) {
		for (CsTreeNode<?> child : node.f()) {
			if (child instanceof CsCheckBoxTreeNode && ((CsCheckBoxTreeNode<?>) child).isChecked()) {
				out.add(child.getId());
			}
			collectChecked(child, out);
		}
	}

	/** Typed input clicks the nodes' boxes, by id or text, comma-separated: it selects them and ticks or clears their boxes. */
	public void typeText(String text) {
		super.typeText(text);
		for (String id : getSelectedIds()) {
			CsTreeNode<?> node = e(id);
			if (node instanceof CsCheckBoxTreeNode) {
				CsCheckBoxTreeNode<?> box = (CsCheckBoxTreeNode<?>) node;
				box.b(!box.isChecked());
				for (ICsCheckboxTreeListener listener : new java.util.ArrayList<>(checkboxListeners)) {
					listener.treeNodeChecked(new com.zentaria.widgets.events.CsTreeCheckedEvent(box, box.isChecked()));
					listener.onTreeCheckedChanged(new com.zentaria.widgets.events.CsTreeCheckedEvent(box, box.isChecked()));
				}
			}
		}
	}

	public void select(String[] ids) {
		super.select(ids);
		for (ICsCheckboxTreeListener listener : new java.util.ArrayList<>(checkboxListeners)) {
			listener.treeSelectionChanged(new com.zentaria.widgets.events.CsTreeEvent(ids, this));
		}
	}

	public CsTreeNode findNode(String id) {
		return e(id);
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
		return e(tag) != null;
	}

	/** Ticks or clears the node's box (no listener is told). */
	public void setChecked(String tag, boolean a1) {
		CsTreeNode<?> node = e(tag);
		if (node instanceof CsCheckBoxTreeNode) {
			((CsCheckBoxTreeNode<?>) node).b(a1);
		}
	}
}
