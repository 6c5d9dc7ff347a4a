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
	}

	public CsTreeNode(String a0, String a1) {
	}

	public CsTreeNode(String fullPath, String name, CsIcon icon, boolean openAutomatic) {
	}

	public String D() {
		return null;
	}

	public boolean I() {
		return false;
	}

	public void a(int libraryNodeIndex, CsTreeNode newChild) {
	}

	public void a(Object libNode) {
	}

	public boolean aN_() {
		return false;
	}

	public void add(CsTreeNode node) {
	}

	public void addChild(Object multiphysNode) {
	}

	public void addChildItem(TreeChildItem rootNode) {
	}

	public void addChildren(CsTreeNode[] array) {
	}

	public void addChildren(CsTreeNode[] array, Object a1) {
	}

	public void b(Object child) {
	}

	public CsIcon bD_() {
		return null;
	}

	public boolean bO_() {
		return false;
	}

	public boolean canExpand() {
		return false;
	}

	public void d(String a0) {
	}

	public CsTreeNode[] f() {
		return new CsTreeNode[0];
	}

	public int getChildCount() {
		return 0;
	}

	public CsTreeNode<?>[] getChildNodes() {
		return null;
	}

	public <R> CsTreeNode<R>[] getChildren() {
		return null;
	}

	public CsMenuManager getContextMenuManager() {
		return null;
	}

	public <R> R getData() {
		return null;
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
		return null;
	}

	public String getId() {
		return null;
	}

	public String getKey() {
		return null;
	}

	public String getLabel() {
		return null;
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

	public Object getObject() {
		return null;
	}

	public CsTreeNode<T> getParent() {
		return null;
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
		return null;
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

	public T getUserObject() {
		return null;
	}

	public boolean hasChildren() {
		return false;
	}

	public boolean hasTopic() {
		return false;
	}

	public void insertChild(int selectedIndex, Object selectedNode) {
	}

	public void k(boolean enabled) {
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

	public T p() {
		return null;
	}

	public void remove(CsTreeNode[] children) {
	}

	public void removeChild(Object selectedNode) {
	}

	public void removeChildren(CsTreeNode[] children) {
	}

	public void removeNodes(CsTreeNode[] selection) {
	}

	public void setCanExpand(boolean a0) {
	}

	public void setChildNodes(CsTreeNode<?>[] children) {
	}

	public void setChildren(CsTreeNode[] array) {
	}

	public void setData(Object currentInfo) {
	}

	public <R> R setDisabled(boolean a0) {
		return null;
	}

	public void setEnabled(Object enabled) {
	}

	public void setExpandable(boolean a0) {
	}

	public void setIcon(CsIcon icon) {
	}

	public void setMenuManager(CsMenuManager csMenuManager) {
	}

	public void setNodeObject(Object rootNode) {
	}

	public void setObject(ICsQuickAccess obj) {
	}

	public void setParent(CsTreeNode<?> newParent) {
	}

	public void setSelectable(boolean a0) {
	}

	public void setText(String a0) {
	}

	public void setToolTip(String a0) {
	}

	public void setUserObject(Object categoryItem) {
	}

	public <R> R withFactory(Object a0) {
		return null;
	}

	public String y() {
		return null;
	}
}
