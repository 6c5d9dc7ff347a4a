// Stand-in for the platform's com.zentaria.core.selection.SelectionOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import java.util.List;

public enum SelectionOperationID {
	ADJACENT, BALL, BOX, COMPLEMENT, CONTINUOUS_TANGENT, CYLINDER, DIFFERENCE, DISK, EXPLICIT, INTERSECTION, PRIMARY, UNION;

	public Object getActionTag() {
		return null;
	}

	public Object getId() {
		return null;
	}

	public String getIdString() {
		return null;
	}

	public static SelectionOperationID[][] getMenuGroups(int entityDimension) {
		return null;
	}

	public static List<String> getOperationIds() {
		return null;
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
