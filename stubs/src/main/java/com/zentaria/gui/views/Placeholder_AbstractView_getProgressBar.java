// Placeholder for the unknown type of com.zentaria.gui.views.AbstractView.getProgressBar(): replace it with the real type.
package com.zentaria.gui.views;

public class Placeholder_AbstractView_getProgressBar {
	public Placeholder_AbstractView_getProgressBar() {
	}

	public int getMaximum() {
		return 0;
	}

	public void setValue(int total) {
	}
}
