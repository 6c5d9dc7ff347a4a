// Placeholder for the unknown type of com.zentaria.gui.DesktopWindow.getModelTreeView(): replace it with the real type.
package com.zentaria.gui;

import com.zentaria.model.dbimodel.GeomSequence;

public class Placeholder_DesktopWindow_getModelTreeView {
	public Placeholder_DesktopWindow_getModelTreeView() {
	}

	public void instantSelectTree(GeomSequence seq) {
	}

	public void refresh() {
	}

	public void selectTree(Object geomSequence) {
	}
}
