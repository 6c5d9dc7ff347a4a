// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawProj: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.nativejni.data.RenderDrawProj2DJNI;

public class SceneGraphDrawProj extends SceneGraphDrawObject {
	public SceneGraphDrawProj() {
	}

	public SceneGraphDrawProj(int a0) {
	}

	public void addObject(RenderDrawProj2DJNI projObject) {
	}

	public Object getChildId() {
		return null;
	}
}
