// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramObjectData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class DiagramObjectData {
	public DiagramObjectData() {
	}

	public DiagramObjectData(String string, String a1, String a2, double[] position, double[] size, int rotation, boolean hmirror, boolean vmirror, double[] lpos, boolean disabled, boolean selected) {
	}

	public void setParameter(String a0, Object valueOf) {
	}
}
