// Stand-in for the platform's com.zentaria.nativeutil.data.ClearRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class ClearRenderDataEvent extends RenderDataEvent {
	public ClearRenderDataEvent() {
	}

	private Object targetType;

	/** Clears what the renderer shows of that kind (the diagram) in the target axis. */
	public ClearRenderDataEvent(Object a0, Object targetAxis) {
		targetType = a0;
		setTargetAxis(targetAxis == null ? null : String.valueOf(targetAxis));
	}

	public RenderDataEvent.TargetType getTargetType() {
		return targetType instanceof TargetType ? (TargetType) targetType : null;
	}
}
