/*
 * Holds a single TreeViewer reference that one party sets and another reads; it is null until
 * setTreeViewer is called.
 */
package com.zentaria.guimph.views;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Receives the tree viewer of a view that hands it out on request.
 */
public class TreeViewerHolder {

	private TreeViewer treeViewer;

	public void setTreeViewer(TreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}
}
