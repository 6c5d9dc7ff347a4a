// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphMainDrawGroup: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphMainDrawGroup extends SceneGraphDrawGroup {
	public SceneGraphMainDrawGroup() {
	}

	public void addWorkPlane(SceneGraphWorkPlaneGroup workPlaneGroup) {
	}

	public int getNoOfChildren() {
		return 0;
	}

	public void removeAllChildren() {
	}

	public void removeChild(Object childId) {
	}
}
