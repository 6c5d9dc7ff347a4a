// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphWorkPlaneGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphWorkPlaneGroup extends SceneGraphDrawGroup {
	public SceneGraphWorkPlaneGroup() {
	}

	public SceneGraphWorkPlaneGroup(int a0) {
	}

	public boolean doesChildExists(Object childId) {
		return false;
	}

	public boolean isActive() {
		return false;
	}

	public void removeAllChildren() {
	}

	public void removeChild(Object childId) {
	}

	public void setActive(boolean a0) {
	}

	public void setWorkPlane(Object workPlane) {
	}
}
