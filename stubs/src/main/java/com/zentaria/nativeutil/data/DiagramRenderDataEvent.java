// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class DiagramRenderDataEvent extends RenderDataEvent {
	public DiagramRenderDataEvent() {
	}
}
