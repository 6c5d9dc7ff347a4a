// Stand-in for the platform's com.zentaria.graphics3d.OverlayCurve: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics3d;

public class OverlayCurve {
	public OverlayCurve() {
	}

	public enum MarkingType {
		Locked, Selected;
	}
}
