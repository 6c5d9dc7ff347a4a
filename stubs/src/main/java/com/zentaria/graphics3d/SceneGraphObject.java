// Stand-in for the platform's com.zentaria.graphics3d.SceneGraphObject: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class SceneGraphObject {
	public SceneGraphObject() {
	}

	public enum MarkingType {
		Unpickable, Locked, Selected, Suppressed;
	}

	public enum Part {
		Edge, Face, Point, Subdomain;

		public static Object All;
	}
}
