// Placeholder for the unknown type of com.zentaria.widgets.CsTable.getColumn(): replace it with the real type.
package com.zentaria.widgets;

public class Placeholder_CsTable_getColumn {
	public Placeholder_CsTable_getColumn() {
	}

	/** Whether the column's cells are typed into. */
	private boolean editable;

	public Placeholder_CsTable_getColumn(boolean editable) {
		this.editable = editable;
	}

	/** Where a new header of the column goes. */
	private java.util.function.Consumer<String> headers = header -> {
	};

	public Placeholder_CsTable_getColumn(boolean editable, java.util.function.Consumer<String> headers) {
		this.editable = editable;
		this.headers = headers;
	}

	public boolean isCellEditable(int a0) {
		return false;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setCellEditable(boolean canSpecifyUc, int a1) {
	}

	public void setHeader(String descr) {
		headers.accept(descr);
	}
}
