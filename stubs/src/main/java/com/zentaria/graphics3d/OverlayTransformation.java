// Stand-in for the platform's com.zentaria.graphics3d.OverlayTransformation: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.graphics.coords.ModelPoint;
import com.zentaria.util.methods.TableColor;

public class OverlayTransformation {
	public OverlayTransformation() {
	}

	public ModelPoint getHandlePosition(int handleIndex) {
		return null;
	}

	public Integer getId() {
		return null;
	}

	public void setHandleMarked(int handleIndex, boolean a1) {
	}

	public void setIsOutlined(boolean a0) {
	}

	public void setOutlineColor(TableColor a0) {
	}

	public void setScale(float a0, float a1, float a2) {
	}

	public void setTranslation(float a0, float a1, float a2) {
	}

	public void setUseColor(boolean a0) {
	}
}
