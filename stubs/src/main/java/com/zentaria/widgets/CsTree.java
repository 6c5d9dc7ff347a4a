// Stand-in for the platform's com.zentaria.widgets.CsTree: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.events.CsMouseAdapter;
import com.zentaria.widgets.events.CsWidgetEvent;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.recorder.RecorderCommand;
import com.zentaria.widgets.recorder.WidgetRecorder;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class CsTree extends CsWidget implements CsFormRegistry.Field {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public CsTree() {
	}

	/** The tree's tag, invisible root node, selected node ids and selection listeners. */
	private String treeTag;

	private final CsTreeNode<?> root = new CsTreeNode<Object>("", "") {
		/** New nodes for the whole tree are shown at once, every node expanded. */
		public void setChildren(CsTreeNode[] array) {
			super.setChildren(array);
			showNodes();
		}

		/** The same for nodes added to the emptied root (a filtered tree refilled). */
		public void addChildren(CsTreeNode[] array) {
			super.addChildren(array);
			showNodes();
		}
	};

	/** Prints the tree's nodes (when it has any) under its tag. */
	private void showNodes() {
		java.util.List<String> lines = describe();
		if (getTag() != null && !lines.isEmpty()) {
			com.zentaria.gui.DesktopConsole.show("  " + getTag() + ":");
			lines.forEach(line -> com.zentaria.gui.DesktopConsole.show("    " + line));
		}
	}

	private String[] selection = new String[0];

	private final List<com.zentaria.widgets.events.ICsTreeListener> treeListeners = new java.util.ArrayList<>();

	public CsTree(String a0, CsTree.Size a1, CsTree.Size a2) {
		treeTag = a0;
		setWidgetTag(a0);
	}

	public CsTree(String treeTag, CsTree.Size a1, CsTree.Size treeSize, CsTree.SelectionMode selectionMode) {
		this.treeTag = treeTag;
		setWidgetTag(treeTag);
	}

	public String getFieldName() {
		return getTag();
	}

	public String getFieldText() {
		return String.join(",", getSelection());
	}

	/** Typed input picks nodes, by id or text (spaces for the text key's underscores), comma-separated: a click on them. */
	public void typeText(String text) {
		List<String> ids = new java.util.ArrayList<>();
		for (String name : text.split(",")) {
			CsTreeNode<?> node = findByIdOrText(root, name.trim());
			if (node == null) {
				throw new IllegalArgumentException("No node " + name.trim() + " in " + getTag() + ": " + describe());
			}
			ids.add(node.getId());
		}
		select(ids.toArray(new String[0]));
	}

	private static CsTreeNode<?> findByIdOrText(CsTreeNode<?> node, String name) {
		for (CsTreeNode<?> child : node.f()) {
			String text = child.getText() == null ? "" : child.getText().startsWith("#") ? child.getText().substring(1) : child.getText();
			if (name.equals(child.getId()) || name.equals(text) || name.replace(' ', '_').equals(text) || name.equals(com.zentaria.util.methods.FlLocale.getString(text))) {
				return child;
			}
			CsTreeNode<?> found = findByIdOrText(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A right-click on the selected node opens its menu, when it has one. */
	public boolean showPopupMenu() {
		CsTreeNode<?> node = selection.length == 1 ? findByIdOrText(root, selection[0]) : null;
		return node != null && node.getContextMenuManager() != null ? showMenu(node.getContextMenuManager()) : super.showPopupMenu();
	}

	/** The selected node ids. */
	public String[] E() {
		return getSelection();
	}

	/** The root node. */
	public CsTreeNode I() {
		return root;
	}

	/** Removes all nodes. */
	public void R() {
		root.clearChildren();
		selection = new String[0];
	}

	/** The tree as shown, every node expanded, one line a node: text [id]. */
	public List<String> describe() {
		List<String> lines = new java.util.ArrayList<>();
		describe(root, "", lines);
		return lines;
	}

	private static void describe(CsTreeNode<?> node, String indent, List<String> lines) {
		for (CsTreeNode<?> child : node.f()) {
			String text = child.getText() == null ? "" : child.getText();
			lines.add(indent + (text.startsWith("#") ? text.substring(1) : text) + " [" + child.y() + "]");
			describe(child, indent + "  ", lines);
		}
	}

	public void V() {
	}

	public void Y() {
	}

	/** Adds a selection listener (other listeners and the action manager are not used here). */
	public void a(Object iCsTreeListener) {
		if (iCsTreeListener instanceof com.zentaria.widgets.events.ICsTreeListener) {
			treeListeners.add((com.zentaria.widgets.events.ICsTreeListener) iCsTreeListener);
		}
	}

	public void addActivationListener(Consumer<CsWidgetEvent> moveOnShowListener) {
	}

	public void addFocusListener(Object cardFocusListener) {
	}

	public void addKeyListener(Object a0) {
	}

	public void addMouseListener(CsMouseAdapter csMouseAdapter) {
	}

	public void addTreeListener(Object iCsTreeListener) {
		a(iCsTreeListener);
	}

	public void addWidgetListener(Consumer<CsWidgetEvent> actionListener) {
	}

	public void applyNonWindowsSettings() {
	}

	public CsTreeNode av_() {
		return root;
	}

	/** Sets the selection (an array of ids) without telling the listeners; the menu is not used here. */
	public void b(Object addedTreeMenuManager) {
		if (addedTreeMenuManager instanceof String[]) {
			selection = (String[]) addedTreeMenuManager;
		}
	}

	public void beginBatchUpdate() {
	}

	public void beginUpdate() {
	}

	/** Removes all nodes. */
	public void clear() {
		R();
	}

	public void clearNodes() {
	}

	public void collapseAll() {
	}

	/** Deletes the node: through the tree's node deleter when it has one (which takes the node out), else just out of the tree. */
	public void deleteNode(String selItem) {
		if (nodeDeleter != null) {
			nodeDeleter.deleteNode(selItem);
		} else {
			CsTreeNode<?> node = find(root, selItem);
			if (node != null && node.getParent() != null) {
				node.getParent().removeChild(node);
			}
		}
	}

	/** Nodes added one by one in a batch are shown at its end. */
	public void endBatchUpdate() {
		showNodes();
	}

	public void endUpdate() {
	}

	public void expandAll() {
	}

	/** The node with that id, or null. */
	public CsTreeNode e(String string) {
		return find(root, string);
	}

	private static CsTreeNode<?> find(CsTreeNode<?> node, String id) {
		for (CsTreeNode<?> child : node.f()) {
			CsTreeNode<?> found = id.equals(child.y()) ? child : find(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
	public void f(boolean a0) {
	}

	public CsTreeNode findNode(String a0) {
		return null;
	}

	public Placeholder_CsTree_getAccessibleInfo getAccessibleInfo() {
		return (Placeholder_CsTree_getAccessibleInfo) parts.computeIfAbsent("getAccessibleInfo", k -> new Placeholder_CsTree_getAccessibleInfo());
	}

	/** The actions of the tree's context menu, given by its view. */
	private CsActionManager treeActions;

	@Override
	public void a(CsActionManager actionManager) {
		treeActions = actionManager;
	}

	public CsActionManager getActionManager() {
		return treeActions;
	}

	public String[] getAllNodes() {
		return new String[0];
	}

	public Object getContextSource() {
		return null;
	}

	public Placeholder_CsTree_getHeaderLabel getHeaderLabel() {
		return (Placeholder_CsTree_getHeaderLabel) parts.computeIfAbsent("getHeaderLabel", k -> new Placeholder_CsTree_getHeaderLabel());
	}

	/** The node with that id. */
	public CsTreeNode getNode(String nodeName) {
		return e(nodeName);
	}

	/** The node with that id (e()). */
	public CsTreeNode getNodeByTag(String tag) {
		return e(tag);
	}

	/** The ids of the tree's nodes (those made so far), from the top down. */
	public List<String> getNodeIds() {
		List<String> ids = new java.util.ArrayList<>();
		collectIds(root, ids);
		return ids;
	}

	private static void collectIds(CsTreeNode<?> node, List<String> ids) {
		for (CsTreeNode<?> child : node.f()) {
			ids.add(child.y());
			collectIds(child, ids);
		}
	}

	public String getPanelTag() {
		return null;
	}

	public Object getParentTag() {
		return null;
	}

	public com.zentaria.widgets.actions.CsActionManager getActionRegistry() {
		return null;
	}

	public String getOwnerTag() {
		return null;
	}

	public String getViewTag() {
		return null;
	}

	public void setOptions(boolean a0, boolean a1) {
	}

	public CsTreeNode getRoot() {
		return root;
	}

	public Placeholder_CsTree_getRootNode getRootNode() {
		return (Placeholder_CsTree_getRootNode) parts.computeIfAbsent("getRootNode", k -> new Placeholder_CsTree_getRootNode());
	}

	public String[] getSelectedIds() {
		return getSelection();
	}

	public String[] getSelectedKeys() {
		return new String[0];
	}

	public String[] getSelectedNodes() {
		return getSelection();
	}

	public String[] getSelectedPaths() {
		return new String[0];
	}

	public String[] getSelectedTags() {
		return getSelection();
	}

	/** The selected node ids that are still in the tree (a removed node leaves the selection). */
	public String[] getSelection() {
		return java.util.Arrays.stream(selection).filter(id -> findByIdOrText(root, id) != null).toArray(String[]::new);
	}
	public Object getSelectionContext() {
		return null;
	}

	public String getTag() {
		return super.getTag();
	}

	public Placeholder_CsTree_getTitleDescriptionWidget getTitleDescriptionWidget() {
		return (Placeholder_CsTree_getTitleDescriptionWidget) parts.computeIfAbsent("getTitleDescriptionWidget", k -> new Placeholder_CsTree_getTitleDescriptionWidget());
	}

	public Placeholder_CsTree_getTreeModel getTreeModel() {
		return (Placeholder_CsTree_getTreeModel) parts.computeIfAbsent("getTreeModel", k -> new Placeholder_CsTree_getTreeModel());
	}

	public Placeholder_CsTree_getWindow getWindow() {
		return (Placeholder_CsTree_getWindow) parts.computeIfAbsent("getWindow", k -> new Placeholder_CsTree_getWindow());
	}

	public String getWindowTag() {
		return null;
	}

	public boolean hasNode(String node) {
		return find(root, node) != null;
	}

	public void hideRoot() {
	}

	public boolean isAutoUpdate() {
		return false;
	}

	public boolean isEventsEnabled() {
		return false;
	}

	public Boolean isExpanded(String path) {
		return null;
	}

	public boolean isNotifyingChanges() {
		return false;
	}

	public boolean isNotifyingSelection() {
		return false;
	}

	public boolean isRedrawEnabled() {
		return false;
	}

	public void q(String a0) {
	}

	public void recordFiltered(WidgetRecorder recorder, Function<RecorderCommand, Object> a1) {
	}

	public void removeAllNodes() {
	}

	public void reset() {
	}

	public Placeholder_CsTree_s s() {
		return (Placeholder_CsTree_s) parts.computeIfAbsent("s", k -> new Placeholder_CsTree_s());
	}

	/** Selects the nodes with those ids and tells the selection listeners. */
	public void select(String[] a0) {
		selection = a0;
		for (com.zentaria.widgets.events.ICsTreeListener listener : new java.util.ArrayList<>(treeListeners)) {
			listener.treeSelectionChanged(new com.zentaria.widgets.events.CsTreeEvent(a0));
		}
	}

	public void selectNodes(String[] a0) {
	}

	public void setAccessibleInfo(Object setLabel) {
	}

	public void setActionManager(CsActionManager actionManager) {
		treeActions = actionManager;
	}

	public void setActions(Object actions) {
	}

	public void setAutoUpdate(boolean noupdate) {
	}

	public void setBatchUpdate(boolean a0) {
	}

	public void setBorderVisible(boolean a0) {
	}

	public void setCompact() {
	}

	public void setCompact(boolean a0) {
	}

	public void setContextActionManager(CsActionManager actionManager) {
	}
	public void setContextMenuManager(CsMenuManager treeContextMenuManager) {
	}

	public void setDefaultAction(Consumer csTreeListener) {
	}

	public void setDoubleClickHandler(Consumer<CsWidgetEvent> useHandler) {
	}

	public void setEnabled(boolean a0) {
	}

	public void setEventsEnabled(boolean eventsEnabled) {
	}

	public void setExpanded(String a0, boolean a1) {
	}

	public void setFillWidth(boolean a0) {
	}

	public void setMaximumHeight(CsTree.Size a0) {
	}

	public void setMenuManager(CsMenuManager csMenuManager) {
	}

	public void setMinimumHeight(CsTree.Size a0) {
	}

	public void setMultiSelect(boolean a0, boolean a1) {
	}

	public void setMultipleSelection(boolean a0) {
	}

	public void setName(String treeName) {
	}

	private ITreeNodeDeleter nodeDeleter;

	public void setNodeDeleter(Object physicsNodeDeleter) {
		nodeDeleter = (ITreeNodeDeleter) physicsNodeDeleter;
	}

	public void setNodeExpanded(Object nodeTag, boolean a1) {
	}

	public void setNotifyingChanges(boolean oldState) {
	}

	public void setNotifyingSelection(boolean oldState) {
	}

	public void setPreferredSize(int width, Object height) {
	}

	public void setProperties(Object withLabel) {
	}

	public void setRedrawEnabled(boolean cEnabled) {
	}

	public void setRootHidden(boolean a0) {
	}

	public void setSelectable(boolean a0) {
	}

	public void setSelectedIds(String[] selected) {
		select(selected);
	}

	public void setSelectedKeys(String[] array) {
	}

	public void setSelectedNodes(String[] parentValues) {
	}

	public void setSelectedPaths(String[] paths) {
	}

	public void setSelectedTags(String[] a0) {
	}

	/** Selects the nodes with those ids as a click would: the selection listeners are told (select()). */
	public void setSelection(String[] a0) {
		select(a0);
	}

	public void setSize(Object value, Object a1) {
	}

	public void setSizes(Object value, Object a1) {
	}

	public void setStyle(String fullScreenLayout) {
	}

	public void setStyleClass(String a0) {
	}

	public void setStyleName(String addedStudyTag) {
	}

	public void showSelection() {
	}

	public void updateData() {
	}

	public void updateNodes() {
	}

	public interface ITreeNodeDeleter {
		void deleteNode(String tag);
	}

	public enum SelectionMode {
		MULTIPLE, NONE, SINGLE, b;
	}

	public enum Size {
		DEFAULT, EXPAND, EXTRA_LARGE, FILL, LARGE, MEDIUM, MINIMUM, NORMAL, SMALL, TINY, XLARGE, XX_LARGE, b, f, h, WIDE, X_LARGE;

		public int getPixels() {
			return 0;
		}

		public Object getValue() {
			return null;
		}
	}

	public static class TreeRecorderCommand {
		public TreeRecorderCommand() {
		}

		public List<RecorderCommand> getCommands() {
			return new java.util.ArrayList<>();
		}
	}
}
