// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawObjectFace: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphDrawObjectFace extends SceneGraphDrawObject {
	public SceneGraphDrawObjectFace() {
	}

	public SceneGraphDrawObjectFace(int id) {
	}

	public void fillObject(Object djni) {
	}
}
