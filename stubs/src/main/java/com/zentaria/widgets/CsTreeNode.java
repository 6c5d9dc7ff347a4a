// Stand-in for the platform's com.zentaria.widgets.CsTreeNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets;

import com.zentaria.model.matlib.MaterialLibrary;
import com.zentaria.util.interfaces.TreeChildItem;
import com.zentaria.widgets.menus.CsMenuManager;
import com.zentaria.widgets.menus.ICsQuickAccess;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.widgets.Tree;

public class CsTreeNode<T> extends TreeChildItem {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public ArrayList childList;

	public List<?> e;

	public CsTreeNode() {
	}

	public CsTreeNode(Object name, Object descr, Object csIcon) {
		this(name == null ? null : String.valueOf(name), descr == null ? null : String.valueOf(descr));
		if (csIcon instanceof CsIcon) {
			icon = (CsIcon) csIcon;
		}
	}

	/** The node's id (its path in the tree), text, tool tip, icon, data, menu, parent and enabled state. */
	private String id;

	private String text;

	private String toolTip;

	private CsIcon icon;

	private Object data;

	private CsMenuManager menu;

	private CsTreeNode<?> parent;

	private boolean enabled = true;

	public CsTreeNode(String a0, String a1) {
		id = a0;
		text = a1;
	}

	public CsTreeNode(String fullPath, String name, CsIcon icon, boolean openAutomatic) {
		this(fullPath, name);
		this.icon = icon;
	}

	/** The children, built by a() the first time they are asked for when bO_() says there are some. */
	@SuppressWarnings("unchecked")
	private List<CsTreeNode<?>> children() {
		if (e == null) {
			List<CsTreeNode<?>> list = new ArrayList<>();
			CsTreeNode<?>[] built = bO_() ? a() : null;
			e = list;
			if (built != null) {
				for (CsTreeNode<?> child : built) {
					child.parent = this;
					list.add(child);
				}
			}
		}
		return (List<CsTreeNode<?>>) e;
	}

	/** Builds the children when they are first shown: those of createChildren(). */
	protected CsTreeNode<?>[] a() {
		return createChildren();
	}

	/** Builds the children (the readable name of a()); none here. */
	protected CsTreeNode<?>[] createChildren() {
		return null;
	}

	/** The node's tool tip (its description). */
	public String D() {
		return toolTip;
	}

	/** Enabled. */
	public boolean I() {
		return enabled;
	}

	/** Inserts a child node at the index. */
	public void a(int libraryNodeIndex, CsTreeNode newChild) {
		((CsTreeNode<?>) newChild).parent = this;
		children().add(libraryNodeIndex, (CsTreeNode<?>) newChild);
	}

	/** Adds a child node, or sets the icon. */
	public void a(Object libNode) {
		if (libNode instanceof CsTreeNode) {
			((CsTreeNode<?>) libNode).parent = this;
			children().add((CsTreeNode<?>) libNode);
		} else if (libNode instanceof CsIcon) {
			icon = (CsIcon) libNode;
		}
	}

	/** Has children. */
	public boolean aN_() {
		return !children().isEmpty();
	}

	public void add(CsTreeNode node) {
	}

	public void addChild(Object multiphysNode) {
		a(multiphysNode);
	}

	public void addChildItem(TreeChildItem rootNode) {
	}

	/** Adds the child nodes, in order. */
	public void addChildren(CsTreeNode[] array) {
		for (CsTreeNode child : array) {
			a(child);
		}
	}

	public void addChildren(CsTreeNode[] array, Object a1) {
	}

	/** Removes the child node. */
	public void b(CsTreeNode<?> child) {
		removeChild(child);
	}

	/** Sets the tool tip (a String), the menu (a CsMenuManager), the icon or else the node's data. */
	public void b(Object child) {
		if (child instanceof String) {
			toolTip = (String) child;
		} else if (child instanceof CsMenuManager) {
			menu = (CsMenuManager) child;
		} else if (child instanceof CsIcon) {
			icon = (CsIcon) child;
		} else {
			data = child;
		}
	}

	/** The icon. */
	public CsIcon bD_() {
		return icon == null ? new CsIcon("") : icon;
	}

	/** May have children: mayHaveChildren(). */
	public boolean bO_() {
		return mayHaveChildren();
	}

	public boolean canExpand() {
		return false;
	}

	public void d(String a0) {
		text = a0;
	}

	public CsTreeNode[] f() {
		return children().toArray(new CsTreeNode[0]);
	}

	public int getChildCount() {
		return children().size();
	}

	public CsTreeNode<?>[] getChildNodes() {
		return f();
	}

	@SuppressWarnings("unchecked")
	public <R> CsTreeNode<R>[] getChildren() {
		return f();
	}

	public CsMenuManager getContextMenuManager() {
		return menu;
	}

	/** The node's data. */
	@SuppressWarnings("unchecked")
	public <R> R getData() {
		return (R) data;
	}

	public CsTreeNode[] getDescendants() {
		return new CsTreeNode[0];
	}

	public String getDisplayText() {
		return null;
	}

	public Object getEntity() {
		return null;
	}

	public CsIcon getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return null;
	}

	/** The node's text. */
	public String getLabel() {
		return text;
	}

	public String getNodeKey() {
		return null;
	}

	public Object getNodeObject() {
		return null;
	}

	public Object getNodeTag() {
		return null;
	}

	/** The node's data. */
	public Object getObject() {
		return data;
	}

	@SuppressWarnings("unchecked")
	public CsTreeNode<T> getParent() {
		return (CsTreeNode<T>) parent;
	}

	public Placeholder_CsTreeNode_getParentNode getParentNode() {
		return (Placeholder_CsTreeNode_getParentNode) parts.computeIfAbsent("getParentNode", k -> new Placeholder_CsTreeNode_getParentNode());
	}

	public String getPath() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return null;
	}

	public String getTitleKey() {
		return null;
	}

	public String getTopic() {
		return null;
	}

	public CsTree getTree() {
		return null;
	}

	/** The node's data (p()). */
	public T getUserObject() {
		return p();
	}

	public boolean hasChildren() {
		return aN_();
	}

	public boolean hasTopic() {
		return false;
	}

	public void insertChild(int selectedIndex, Object selectedNode) {
		a(selectedIndex, (CsTreeNode) selectedNode);
	}

	public void k(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isAlwaysVisible() {
		return false;
	}

	public boolean isGroup() {
		return false;
	}

	public boolean isLeaf() {
		return false;
	}

	public boolean isLeafNode() {
		return false;
	}

	public boolean isVisibleWhenLeaf() {
		return false;
	}

	public boolean mayHaveChildren() {
		return false;
	}

	protected void onAttach() {
	}

	protected void onDetach() {
	}

	@SuppressWarnings("unchecked")
	public T p() {
		return (T) data;
	}

	public void remove(CsTreeNode[] children) {
	}

	public void removeChild(Object selectedNode) {
		children().remove(selectedNode);
	}

	public void removeChildren(CsTreeNode[] children) {
		children().removeAll(java.util.Arrays.asList(children));
	}

	/** Removes those child nodes (removeChildren). */
	public void removeNodes(CsTreeNode[] selection) {
		removeChildren(selection);
	}

	public void setCanExpand(boolean a0) {
	}

	public void setChildNodes(CsTreeNode<?>[] children) {
	}

	/** Replaces the children. */
	public void setChildren(CsTreeNode[] array) {
		e = new ArrayList<>();
		for (CsTreeNode<?> child : array) {
			a(child);
		}
	}

	/** Sets the node's data. */
	public void setData(Object currentInfo) {
		data = currentInfo;
	}

	public <R> R setDisabled(boolean a0) {
		return null;
	}

	public void setEnabled(Object enabled) {
	}

	public void setExpandable(boolean a0) {
	}

	public void setIcon(CsIcon icon) {
		this.icon = icon;
	}

	public void setMenuManager(CsMenuManager csMenuManager) {
	}

	public void setNodeObject(Object rootNode) {
	}

	public void setObject(ICsQuickAccess obj) {
		data = obj;
	}

	public void setParent(CsTreeNode<?> newParent) {
	}

	public void setSelectable(boolean a0) {
	}

	public void setText(String a0) {
		text = a0;
	}

	public void setToolTip(String a0) {
		toolTip = a0;
	}

	/** Sets the node's data. */
	public void setUserObject(Object categoryItem) {
		data = categoryItem;
	}

	public <R> R withFactory(Object a0) {
		return null;
	}

	/** The node's id: its path in the tree. */
	public String y() {
		return id;
	}

	/** Drops the children. */
	void clearChildren() {
		e = new ArrayList<>();
	}
}
