// Stand-in for the platform's com.zentaria.util.renderer.SceneCategoryType: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.renderer;

public class SceneCategoryType {
	public static final Object CAD = null;

	public static final Object DIAGRAM = null;

	public static final Object WINDOW = null;

	public SceneCategoryType() {
	}
}
