// Stand-in for the platform's com.zentaria.nativeutil.data.DiagBatchIdRenderDataEvent: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class DiagBatchIdRenderDataEvent extends RenderDataEvent {
	public DiagBatchIdRenderDataEvent() {
	}

	public DiagBatchIdRenderDataEvent(int batchId) {
	}
}
