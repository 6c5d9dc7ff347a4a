// Stand-in for the platform's com.zentaria.nativeutil.data.AxisViewRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class AxisViewRenderDataEvent extends RenderDataEvent {
	public AxisViewRenderDataEvent() {
	}

	public AxisViewRenderDataEvent(RenderDataEvent.TargetType target, int sdim) {
	}

	public int getObjectID() {
		return 0;
	}

	public RenderDataEvent.TargetType getTargetType() {
		return null;
	}

	public void setTargetAxis(String targetAxis) {
	}
}
