// Stand-in for the platform's com.zentaria.widgets.CsModelTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.guigraphics.StandaloneToolBarManager;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.NodeGroup;
import com.zentaria.model.featuredata.GlobalFeatureData;
import com.zentaria.model.featuredata.IModelDesktopDataModel;
import com.zentaria.widgets.events.ICsDragSourceListener;
import com.zentaria.widgets.events.ICsDropTargetListener;
import com.zentaria.widgets.interfaces.ICsModelTreeView;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.CsToolBarManager;
import java.util.List;
import java.util.Map;

public class CsModelTree {
	private Object treeData;

	public CsModelTree() {
	}

	/** The tree as the Model Builder shows it: a line a node, indented two spaces a level, its text and its tag. */
	public List<String> describe() {
		List<String> lines = new java.util.ArrayList<>();
		CsModelTreeData data = getTreeData();
		if (data != null) {
			describe(data, data.getRootNode(), "", lines);
		}
		return lines;
	}

	private void describe(CsModelTreeData data, Object node, String indent, List<String> lines) {
		for (Object child : data.getChildren(node)) {
			String tag = data.getEntityTag(child);
			String text = String.valueOf(data.getStyledText(child));
			lines.add(indent + text + (tag == null || tag.equals(text) ? "" : " [" + tag + "]"));
			describe(data, child, indent + "  ", lines);
		}
	}

	/**
	 * The node at the path: the texts or tags of the nodes from the top, joined by '/' (the model may be left out).
	 * Null when a step names no node.
	 */
	public Object find(String path) {
		CsModelTreeData data = getTreeData();
		if (data == null) {
			return null;
		}
		Object node = data.getRootNode();
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length; i++) {
			Object found = null;
			for (Object child : data.getChildren(node)) {
				if (steps[i].trim().equals(data.getEntityTag(child)) || steps[i].trim().equals(String.valueOf(data.getStyledText(child)))) {
					found = child;
					break;
				}
			}
			if (found == null && node == data.getRootNode() && !data.getChildren(node).isEmpty()) {
				// The model's own step may be left out.
				node = data.getChildren(node).iterator().next();
				i--;
				continue;
			}
			if (found == null) {
				return null;
			}
			node = found;
		}
		return node;
	}

	public void D() {
	}

	public void H() {
	}

	public void I() {
	}

	public void a(Object targetContext, Object[] selection) {
	}

	public void addDragSourceListener(ICsDragSourceListener modelBuilderDragDropHandler, Object a1) {
	}

	public void addDropTargetListener(ICsDropTargetListener modelBuilderDragDropHandler, Object a1) {
	}

	public void addModelTreeListener(Object a0) {
	}

	public void addTreeListener(Object tableSelectionRestorer) {
	}

	public void collapse(Object nodeContext) {
	}

	public void collapseAll() {
	}

	public boolean containsEntity(Object td) {
		return false;
	}

	public void expand(Object nodeContext) {
	}

	public String[][] expand(Object context, Object a1) {
		return null;
	}

	public void expandAll() {
	}

	public void expandNode(Object sequence) {
	}

	public void expandNode(Object g, int intValue) {
	}

	public void expandTo(Object propFeature2) {
	}

	public List<String> getActionNames(List<Object> selection, boolean a1) {
		return new java.util.ArrayList<>();
	}

	public List<String> getActionTags(List<Object> selection, boolean a1) {
		return new java.util.ArrayList<>();
	}

	public List<String> getAvailableActionNames() {
		return new java.util.ArrayList<>();
	}

	public CsMenuManager getContextMenuManager() {
		return null;
	}

	public CsModelTree.CsModelTreeData getTreeData() {
		return (CsModelTree.CsModelTreeData) treeData;
	}

	public ICsModelTreeView getTreeView() {
		return null;
	}

	public void initActions() {
	}

	public boolean isExpanded(Object context) {
		return false;
	}

	public Object[] k(Object targetContext) {
		return new Object[0];
	}

	public void rebuildTree() {
	}

	public void refresh() {
	}

	public void refreshNode(Object a0) {
	}

	public void refreshNodes() {
	}

	public void refreshSequence(GeomSequence geomSequence) {
	}

	public void refreshTree() {
	}

	public void removeModelTreeListener(Object a0) {
	}

	public void removeTreeListener(Object a0) {
	}

	public void selectContextObject(Object contextObject) {
	}

	public void selectNode(NodeGroup node, int additiveEffectState) {
	}

	public void setGlobalFeatureData(GlobalFeatureData gfu) {
	}

	public void setHistory(Object modelTreeHistory) {
	}

	public void setTreeData(Object treeData) {
		this.treeData = treeData;
	}

	public void updateChildren(GeomSubsequence geomSub) {
	}

	public void updateSelection() {
	}

	public interface CsModelTreeData {
		Object getRootNode();

		java.util.Collection<?> getChildren(Object object);

		String getEntityTag(Object o);

		com.zentaria.util.classes.CsStyledText getStyledText(Object o);

		public default CsToolBarManager createToolBarManager(String toolBarId) {
			return null;
		}

		public default String getDescription() {
			return null;
		}

		public default Object getIcon() {
			return null;
		}

		public default String getIconName() {
			return null;
		}

		public default String getTitle() {
			return null;
		}

		public default StandaloneToolBarManager getToolbarManager(String a0) {
			return null;
		}

		public static void releaseCommonActionCache(IModelDesktopDataModel dm, Map<String, Object> aliasCache) {
		}
	}
}
