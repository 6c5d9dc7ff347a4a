// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphDrawObjectSolid: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

import com.zentaria.nativejni.data.RenderDraw3DJNI;

public class SceneGraphDrawObjectSolid extends SceneGraphDrawObject {
	public SceneGraphDrawObjectSolid() {
	}

	public SceneGraphDrawObjectSolid(int id) {
	}

	public void fillObject(RenderDraw3DJNI djni) {
	}
}
