// Stand-in for the platform's com.zentaria.nativeutil.data.RepaintRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RepaintRenderDataEvent extends RenderDataEvent {
	public RepaintRenderDataEvent() {
	}

	public RepaintRenderDataEvent(String mainAxisTargetAxis) {
	}
}
