// Stand-in for the platform's com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedPath: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.scene;

public class DiagModelMessageSetSelectedPath {
	public boolean selected;

	public int serverId;

	public DiagModelMessageSetSelectedPath() {
	}
}
