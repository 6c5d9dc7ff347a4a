// Stand-in for the platform's com.zentaria.nativeutil.data.ClearRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class ClearRenderDataEvent extends RenderDataEvent {
	public ClearRenderDataEvent() {
	}

	public ClearRenderDataEvent(Object a0, Object targetAxis) {
	}
}
