package com.zentaria.guimph.views;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Receives the tree viewer of a model tree view. The view hands its viewer over through
 * {@link ModelTreeView#getTreeViewer(TreeViewerHolder)}.
 */
public interface TreeViewerHolder
{
	public void setTreeViewer(TreeViewer treeViewer);
}
