// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphDrawGroup extends SceneGraphNode {
	public SceneGraphDrawGroup() {
	}

	public void addDrawObject(Object result) {
	}

	public boolean doesChildExists(Object childId) {
		return false;
	}

	public void removeChild(Object childId) {
	}
}
