// Stand-in for the platform's com.zentaria.nativeutil.data.DiagramMarkingData: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.data;

public class DiagramMarkingData {
	public DiagramMarkingData() {
	}

	public DiagramMarkingData(int objId, Object a1, boolean a2) {
	}

	public DiagramMarkingData(Object a0, boolean a1) {
	}

	public static class DiagramMarkingType {
		public static final Object SELECTED = null;

		public static final Object SELECTION = null;

		public DiagramMarkingType() {
		}
	}
}
