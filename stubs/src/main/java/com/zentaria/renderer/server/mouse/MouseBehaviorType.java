// Stand-in for the platform's com.zentaria.renderer.server.mouse.MouseBehaviorType: members that the GUI calls, with plain default behaviour.
package com.zentaria.renderer.server.mouse;

public enum MouseBehaviorType {
	BoxSelect, BoxZoom, ProbePoint2D, ProbePoint3D;

	public static Object DiagramModifyConnection;

	public static Object DiagramObjectMove;

	public static Object EditObject;
}
