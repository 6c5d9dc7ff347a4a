// Placeholder for the unknown type of com.zentaria.gui.views.viewfeatures.FeatureGroup.selectionView: replace it with the real type.
package com.zentaria.gui.views.viewfeatures;

public class Placeholder_FeatureGroup_selectionView {
	public Placeholder_FeatureGroup_selectionView() {
	}

	public boolean isSelected() {
		return false;
	}

	public void refreshDisplay() {
	}

	public void refreshSelection() {
	}

	public void setSelected(boolean a0) {
	}

	public void update() {
	}
}
