// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.tablePanel: replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.widgets.CsDisplayTable;
import java.util.List;

public class Placeholder_AbstractView_tablePanel {
	public Placeholder_AbstractView_tablePanel() {
	}

	public void addTable(String string, CsDisplayTable table) {
	}

	public String getSelectedTableTag() {
		return null;
	}

	public CsDisplayTable getTable(String next) {
		return null;
	}

	public List<Object> getTableTags() {
		return new java.util.ArrayList<>();
	}
}
