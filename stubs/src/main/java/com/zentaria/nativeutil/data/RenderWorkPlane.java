// Stand-in for the platform's com.zentaria.nativeutil.data.RenderWorkPlane: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RenderWorkPlane {
	public RenderWorkPlane() {
	}

	public RenderWorkPlane(Object a0, Object a1) {
	}
}
