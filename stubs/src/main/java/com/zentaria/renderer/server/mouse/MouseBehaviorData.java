// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorData: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public class MouseBehaviorData {
	public MouseBehaviorData() {
	}
}
