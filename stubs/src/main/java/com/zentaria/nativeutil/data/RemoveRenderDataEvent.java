// Stand-in for the platform's com.zentaria.nativeutil.data.RemoveRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class RemoveRenderDataEvent extends RenderDataEvent {
	public RemoveRenderDataEvent() {
	}

	public int[] getObjectIDs() {
		return new int[0];
	}
}
