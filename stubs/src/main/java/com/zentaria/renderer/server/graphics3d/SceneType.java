// Stand-in for the platform's com.zentaria.renderer.server.graphics3d.SceneType: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.graphics3d;

public enum SceneType {
	DIAG;
}
