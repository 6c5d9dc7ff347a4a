// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawObjectCurve: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphDrawObjectCurve extends SceneGraphDrawObject {
	public SceneGraphDrawObjectCurve() {
	}

	public SceneGraphDrawObjectCurve(int id) {
	}

	public void fillObject(Object djni) {
	}
}
