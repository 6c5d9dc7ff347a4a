// Stand-in for the platform's com.zentaria.renderer.server.graphics3d.ExportResult: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.graphics3d;

public class ExportResult {
	public ExportResult() {
	}

	public String getFilename() {
		return null;
	}

	public boolean getSuccess() {
		return false;
	}
}
