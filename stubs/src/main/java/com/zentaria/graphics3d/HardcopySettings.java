// Stand-in for the platform's com.zentaria.graphics3d.HardcopySettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsLabel;

public class HardcopySettings {
	public HardcopySettings() {
	}

	public void setAxisOrientationShown(Object triad) {
	}

	public void setAxisShown(Object grid) {
	}

	public void setBackground(CsColor backgroundColor, CsColor a1) {
	}

	public void setDpi(Object resolution) {
	}

	public void setFontSize(Object title, CsLabel.FontSize fontSize) {
	}

	public void setLegendsShown(Object legend) {
	}

	public void setLogoShown(Object logo) {
	}

	public void setMultisampleQuality(Object multisample) {
	}

	public void setShowPhysicsMarkers(boolean a0) {
	}

	public void setTitleShown(Object title) {
	}

	public void setUseCurrentBackground(boolean a0) {
	}

	public static class TextItem {
		public static Object Title;

		public TextItem() {
		}
	}
}
