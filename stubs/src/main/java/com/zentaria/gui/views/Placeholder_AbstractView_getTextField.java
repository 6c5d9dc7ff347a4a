// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getTextField(): replace it with the real type.
package com.zentaria.gui.views;

import com.zentaria.widgets.CsTextField;

public class Placeholder_AbstractView_getTextField extends CsTextField {
	public Placeholder_AbstractView_getTextField() {
	}

	public void U() {
	}

	public void b(String a0) {
	}

	public String getFocusTag() {
		return null;
	}

	public String getText() {
		return null;
	}

	public void requestFieldFocus() {
	}

	public void requestFocus() {
	}

	public void setFocus() {
	}

	public void setRecordable(boolean a0) {
	}

	public void setText(String absolutePath) {
	}

	public String v() {
		return null;
	}
}
