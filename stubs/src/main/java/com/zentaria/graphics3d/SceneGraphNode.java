// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphNode {
	public SceneGraphNode() {
	}
}
