// Stand-in for the platform's com.zentaria.graphics3d.SceneSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneSettings {
	/** Parts made when first asked for. */
	private final java.util.Map<String, Object> parts = new java.util.HashMap<>();

	public SceneSettings() {
	}

	public Placeholder_SceneSettings_getLight getLight() {
		return (Placeholder_SceneSettings_getLight) parts.computeIfAbsent("getLight", k -> new Placeholder_SceneSettings_getLight());
	}

	public void setFont(SceneSettings.TextItem textItem, String familyName, int size) {
	}

	public enum TextItem {
		;
	}
}
