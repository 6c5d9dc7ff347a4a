// Placeholder for the unknown type of com.zentaria.widgets.CsTable.getColumn(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTable_getColumn {
	public Placeholder_CsTable_getColumn() {
	}

	public boolean isCellEditable(int a0) {
		return false;
	}

	public boolean isEditable() {
		return false;
	}

	public void setCellEditable(boolean canSpecifyUc, int a1) {
	}

	public void setHeader(String descr) {
	}
}
