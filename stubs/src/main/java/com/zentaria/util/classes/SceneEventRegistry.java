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

	public static SceneEventRegistry getInstance() {
		return null;
	}

	public void removeListener(RenderDataListener a0) {
	}
}
