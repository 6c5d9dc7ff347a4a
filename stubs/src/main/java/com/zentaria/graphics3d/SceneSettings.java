// Stand-in for the platform's com.zentaria.graphics3d.SceneSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneSettings {
	public SceneSettings() {
	}

	public Placeholder_SceneSettings_getLight getLight() {
		return null;
	}

	public void setFont(SceneSettings.TextItem textItem, String familyName, int size) {
	}

	public enum TextItem {
		;
	}
}
