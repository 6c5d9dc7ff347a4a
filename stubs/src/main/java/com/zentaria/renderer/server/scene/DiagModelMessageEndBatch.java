// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageEndBatch: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageEndBatch {
	public int batchId;

	public DiagModelMessageEndBatch() {
	}
}
