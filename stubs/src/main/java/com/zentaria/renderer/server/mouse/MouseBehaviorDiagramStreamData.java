// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorDiagramStreamData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorDiagramStreamData {
	public MouseBehaviorDiagramStreamData() {
	}

	public void setPointId(int partId) {
	}

	public void setSegmentId(int partId) {
	}

	public void setStreamId(int objectId) {
	}

	public void setValidConnections(int[][] endconnects) {
	}
}
