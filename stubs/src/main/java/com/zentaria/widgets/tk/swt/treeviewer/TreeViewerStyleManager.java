// Stand-in for the platform's com.zentaria.widgets.tk.swt.treeviewer.TreeViewerStyleManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.tk.swt.treeviewer;

import com.zentaria.util.classes.CsStyledText;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerCell;

public class TreeViewerStyleManager {
	public TreeViewerStyleManager() {
	}

	public TreeViewerStyleManager(TreeViewer treeViewer) {
	}

	public void applyStyle(ViewerCell cell, CsStyledText styledText) {
	}
}
