// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseEditObjectData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

import com.zentaria.nativeutil.data.RenderDrawEdit2D;

public class MouseEditObjectData extends MouseBehaviorData {
	public MouseEditObjectData() {
	}

	public Object getObjectId() {
		return null;
	}

	public RenderDrawEdit2D getRenderDrawEditObject() {
		return null;
	}

	public void setObjectId(int n) {
	}

	public void setRenderDrawObject(Object renderDrawObject) {
	}
}
