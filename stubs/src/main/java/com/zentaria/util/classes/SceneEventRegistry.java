// Stand-in for the platform's com.zentaria.util.classes.SceneEventRegistry: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.nativeutil.data.RenderDataListener;

public class SceneEventRegistry {
	public SceneEventRegistry() {
	}

	public void addListener(RenderDataListener a0) {
	}

	public String getFontFamily() {
		return null;
	}

	public String getFontName() {
		return null;
	}

	public int getFontSize() {
		return 0;
	}

	private static SceneEventRegistry instance;

	public static SceneEventRegistry getInstance() {
		if (instance == null) {
			instance = new SceneEventRegistry();
		}
		return instance;
	}

	public void removeListener(RenderDataListener a0) {
	}
}
