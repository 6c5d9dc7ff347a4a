// Stand-in for the platform's com.zentaria.core.selection.SelectionBuilder: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import com.zentaria.model.savepoint.interfaces.IGeomSequence;

public class SelectionBuilder {
	public SelectionBuilder() {
	}

	public static Object getGeomScale(IGeomSequence geomSequence) {
		return null;
	}

	public static class Colors {
		public Colors() {
		}

		public static int getColorIndex(Object sf) {
			return 0;
		}
	}
}
