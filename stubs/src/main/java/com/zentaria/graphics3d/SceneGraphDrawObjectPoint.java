// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawObjectPoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphDrawObjectPoint extends SceneGraphDrawObject {
	public SceneGraphDrawObjectPoint() {
	}

	public SceneGraphDrawObjectPoint(int id) {
	}

	public void fillObject(Object djni) {
	}
}
