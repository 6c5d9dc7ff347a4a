// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getCheckBox(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getCheckBox {
	public Placeholder_AbstractView_getCheckBox() {
	}

	public boolean isChecked() {
		return false;
	}

	public boolean isSelected() {
		return false;
	}

	public void setEnabled(boolean enabled) {
	}

	public void setSelected(boolean checkBoxDefault) {
	}
}
