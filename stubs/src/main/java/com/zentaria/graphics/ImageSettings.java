// Stand-in for the platform's com.zentaria.graphics.ImageSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsTextField;

public class ImageSettings {
	public ImageSettings() {
	}

	public ImageSettings(int a0, int a1) {
	}

	public CsColor getBackground() {
		return null;
	}

	public CsLabel.FontSize getFontSize() {
		return null;
	}

	public Object getGrid() {
		return null;
	}

	public Object getHeight() {
		return null;
	}

	public Object getLegend() {
		return null;
	}

	public Object getLogo() {
		return null;
	}

	public Object getMultisample() {
		return null;
	}

	public Object getResolution() {
		return null;
	}

	public Object getTitle() {
		return null;
	}

	public Object getTriad() {
		return null;
	}

	public CsTextField.Width getWidth() {
		return null;
	}

	public void setGrid(boolean a0) {
	}

	public void setLegend(boolean a0) {
	}

	public void setTitle(boolean a0) {
	}

	public void setTriad(boolean a0) {
	}
}
