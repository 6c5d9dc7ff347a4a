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

	/** The tree as the Model Builder shows it: a line a node, indented two spaces a level, its text and its tag, "(disabled)", "*" for the selected nodes, "(+)" for collapsed ones. */
	/** As describe(), showing the selection of the window's model context. */
	public List<String> describe(ICsModelContext context) {
		this.context = context;
		return describe();
	}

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
			boolean disabled = child instanceof com.zentaria.model.dbimodel.ModelEntity && !((com.zentaria.model.dbimodel.ModelEntity) child).isActive();
			boolean selectedNow = context != null && context.getSelection().contains(child);
			lines.add(indent + text + (tag == null || tag.equals(text) ? "" : " [" + tag + "]") + (disabled ? " (disabled)" : "") + (selectedNow ? " *" : ""));
			if (isExpanded(child)) {
				describe(data, child, indent + "  ", lines);
			} else if (!data.getChildren(child).isEmpty()) {
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " (+)");
			}
		}
	}

	/**
	 * The node at the path: the texts or tags of nodes from the top, joined by '/'; nodes between may be left out.
	 * Null when a step names no node.
	 */
	public Object find(String path) {
		CsModelTreeData data = getTreeData();
		if (data == null) {
			return null;
		}
		Object node = data.getRootNode();
		for (String step : path.split("/")) {
			// The nearest node below that the step names: steps between (the model, a component) may be left out.
			Object found = null;
			java.util.List<Object> level = new java.util.ArrayList<>(data.getChildren(node));
			while (found == null && !level.isEmpty()) {
				java.util.List<Object> next = new java.util.ArrayList<>();
				for (Object child : level) {
					if (step.trim().equals(data.getEntityTag(child)) || step.trim().equals(String.valueOf(data.getStyledText(child)))) {
						found = child;
						break;
					}
					next.addAll(data.getChildren(child));
				}
				level = next;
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
		dragSourceListeners.add(modelBuilderDragDropHandler);
	}

	public void addDropTargetListener(ICsDropTargetListener modelBuilderDragDropHandler, Object a1) {
		dropTargetListeners.add(modelBuilderDragDropHandler);
	}

	/** The tree's drag source and drop target listeners. */
	private final List<ICsDragSourceListener> dragSourceListeners = new java.util.ArrayList<>();

	private final List<ICsDropTargetListener> dropTargetListeners = new java.util.ArrayList<>();

	/**
	 * Drags the nodes onto the target as the mouse does: selects them, starts the drag (the source may refuse it), then
	 * drops them after, before or on the target, as copy or move (the target may refuse it: its answer is NONE). Returns
	 * what the console shows.
	 */
	public String drag(List<Object> nodes, Object target, boolean before, boolean on, boolean copy, ICsModelContext context) {
		select(nodes, context);
		com.zentaria.widgets.events.CsDragSourceEvent start = new com.zentaria.widgets.events.CsDragSourceEvent();
		dragSourceListeners.forEach(listener -> listener.dragStart(start));
		String result;
		if (!start.isAllowed()) {
			result = "Drag refused";
		} else {
			com.zentaria.widgets.events.CsDND.Detail detail = copy ? com.zentaria.widgets.events.CsDND.Detail.COPY : com.zentaria.widgets.events.CsDND.Detail.MOVE;
			com.zentaria.widgets.events.CsDropTargetEvent drop = new com.zentaria.widgets.events.CsDropTargetEvent(target, before, on, detail);
			dropTargetListeners.forEach(listener -> listener.dragEnter(drop));
			if (drop.getDetail() == com.zentaria.widgets.events.CsDND.Detail.NONE) {
				result = "Drop refused";
			} else {
				com.zentaria.widgets.events.CsDropTargetEvent dropped = new com.zentaria.widgets.events.CsDropTargetEvent(target, before, on, drop.getDetail());
				dropTargetListeners.forEach(listener -> listener.drop(dropped));
				result = "Dropped (" + drop.getDetail().name().toLowerCase() + ")";
			}
		}
		dragSourceListeners.forEach(listener -> listener.dragFinished(start));
		return result;
	}

	/** Told when the user selects nodes. */
	private final List<com.zentaria.widgets.events.ICsModelTreeListener> treeListeners = new java.util.ArrayList<>();

	/** Selects the nodes as a click (with Ctrl for more than one) does: the model context follows, then the tree listeners are told. */
	public void select(List<Object> nodes, ICsModelContext context) {
		selected = new java.util.ArrayList<>(nodes);
		this.context = context;
		try {
			context.setContext(nodes);
		} finally {
			for (com.zentaria.widgets.events.ICsModelTreeListener listener : new java.util.ArrayList<>(treeListeners)) {
				listener.treeSelectionChanged(new com.zentaria.widgets.events.CsModelTreeEvent(new java.util.ArrayList<>(nodes)));
			}
		}
	}

	public void addModelTreeListener(Object a0) {
		treeListeners.add((com.zentaria.widgets.events.ICsModelTreeListener) a0);
	}

	public void addTreeListener(Object tableSelectionRestorer) {
	}

	/** True after Collapse All: then only the nodes expanded since are open; else all but the collapsed ones are. */
	private boolean allCollapsed;

	private final java.util.Set<Object> expanded = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

	private final java.util.Set<Object> collapsed = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

	public void collapse(Object nodeContext) {
		expanded.remove(nodeContext);
		collapsed.add(nodeContext);
	}

	public void collapseAll() {
		allCollapsed = true;
		expanded.clear();
		collapsed.clear();
	}

	/** True when the node is shown in the tree. */
	public boolean containsEntity(Object td) {
		CsModelTreeData data = getTreeData();
		if (data == null) {
			return false;
		}
		java.util.Deque<Object> todo = new java.util.ArrayDeque<>(data.getChildren(data.getRootNode()));
		while (!todo.isEmpty()) {
			Object node = todo.pop();
			if (node == td) {
				return true;
			}
			todo.addAll(data.getChildren(node));
		}
		return false;
	}

	public void expand(Object nodeContext) {
		collapsed.remove(nodeContext);
		expanded.add(nodeContext);
	}

	public String[][] expand(Object context, Object a1) {
		return null;
	}

	public void expandAll() {
		allCollapsed = false;
		expanded.clear();
		collapsed.clear();
	}

	public void expandNode(Object sequence) {
	}

	public void expandNode(Object g, int intValue) {
	}

	public void expandTo(Object propFeature2) {
		for (Object above = ancestor(propFeature2); above != null; above = ancestor(above)) {
			expand(above);
		}
	}

	/**
	 * The action ids the context menu offers for all the nodes: for an entity in a list, copy, duplicate, delete, rename,
	 * enable, disable, move up or down where its place allows, and properties.
	 */
	public List<String> getActionNames(List<Object> selection, boolean a1) {
		List<String> names = null;
		com.zentaria.model.dnd.CopyPasteDragAndDropInfo info = new com.zentaria.model.dnd.CopyPasteDragAndDropInfo();
		for (Object node : selection) {
			List<String> own = new java.util.ArrayList<>();
			if (info.addCopyMenuItem(node)) {
				own.addAll(List.of("copy_entity", "duplicate_entity", "delete_entity", "rename_entity", "enable_entity", "disable_entity"));
			}
			if (info.addMoveUpMenuItem(node)) {
				own.add("move_entity_up");
			}
			if (info.addMoveDownMenuItem(node)) {
				own.add("move_entity_down");
			}
			own.add("entity_properties");
			if (names == null) {
				names = own;
			} else {
				names.retainAll(own);
			}
		}
		// The group and ungroup actions the tree data finds common to the nodes.
		List<? extends Map.Entry<String, ?>> common = names != null && treeData instanceof CsModelTreeData ? ((CsModelTreeData) treeData).collectCommonActions(selection, a1) : null;
		if (common != null) {
			for (Map.Entry<String, ?> entry : common) {
				if ((entry.getKey().startsWith("group_node_") || entry.getKey().startsWith("ungroup_")) && !names.contains(entry.getKey())) {
					names.add(entry.getKey());
				}
			}
		}
		return names == null ? new java.util.ArrayList<>() : names;
	}

	public List<String> getActionTags(List<Object> selection, boolean a1) {
		return getActionNames(selection, a1);
	}

	/** The action ids the context menu offers for the nodes selected last. */
	public List<String> getAvailableActionNames() {
		return getActionNames(selected, true);
	}

	/** The model context the tree shows (its selected nodes are marked with a star). */
	private ICsModelContext context;

	/** The nodes selected last in the tree. */
	private List<Object> selected = new java.util.ArrayList<>();

	/** The tree's context menu (its entries are not kept here). */
	private final CsMenuManager contextMenuManager = new CsMenuManager();

	/** The context menu the tree data builds for the nodes selected in the model context. */
	public CsMenuManager getContextMenuManager() {
		return context == null ? contextMenuManager : getTreeData().buildContextMenu(context.getSelection(), true);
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
		return allCollapsed ? expanded.contains(context) : !collapsed.contains(context);
	}

	/** Follows the model context: a node that becomes selected is shown, the nodes above it opened. */
	public void follow(ICsModelContext context) {
		this.context = context;
		context.addContextListener((com.zentaria.widgets.events.ICsModelContextListener) event -> event.getContext().forEach(this::expandTo));
	}

	private static Object ancestor(Object node) {
		return node instanceof com.zentaria.model.dbimodel.PrimitiveModelEntity ? ((com.zentaria.model.dbimodel.PrimitiveModelEntity) node).getContainer() : null;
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
		treeListeners.remove(a0);
	}

	public void removeTreeListener(Object a0) {
	}

	public void selectContextObject(Object contextObject) {
	}

	public void selectNode(NodeGroup node, int additiveEffectState) {
	}

	public void setGlobalFeatureData(GlobalFeatureData gfu) {
	}

	/** The selection history follows the tree's selections. */
	public void setHistory(Object modelTreeHistory) {
		addModelTreeListener(modelTreeHistory);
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

		/** The context menu of the nodes, as a right-click on them shows it. */
		public default CsMenuManager buildContextMenu(List<Object> objects, boolean tree) {
			return null;
		}

		/** The actions that all the nodes offer (as their context menu shows them). */
		public default List<? extends Map.Entry<String, ?>> collectCommonActions(List<Object> objects, boolean fullContext) {
			return null;
		}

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
