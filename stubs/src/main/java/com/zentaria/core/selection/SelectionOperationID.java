// Stand-in for the platform's com.zentaria.core.selection.SelectionOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.core.selection;

import java.util.List;

public enum SelectionOperationID {
	ADJACENT, BALL, BOX, COMPLEMENT, CONTINUOUS_TANGENT, CYLINDER, DIFFERENCE, DISK, EXPLICIT, INTERSECTION, PRIMARY, UNION;

	/** The tag of the action that adds a selection of this type ("selection_" and the operation id). */
	public Object getActionTag() {
		return "selection_" + getIdString();
	}

	public Object getId() {
		return getIdString();
	}

	public String getIdString() {
		return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ENGLISH);
	}

	public static SelectionOperationID[][] getMenuGroups(int entityDimension) {
		return new SelectionOperationID[][] {values()};
	}

	public static List<String> getOperationIds() {
		List<String> ids = new java.util.ArrayList<>();
		for (SelectionOperationID id : values()) {
			ids.add(id.getIdString());
		}
		return ids;
	}

	public String getTag() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
