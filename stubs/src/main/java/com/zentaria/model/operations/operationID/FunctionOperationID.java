// Stand-in for the platform's com.zentaria.model.operations.operationID.FunctionOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;

public enum FunctionOperationID {
	ANALYTIC, ELEVATION, EXTERNAL, FUNCTIONSWITCH, GAUSSIANPULSE, IMAGE, INTERPOLATION, MATLAB, PIECEWISE, RAMP, RANDOM, RECTANGLE, STEP, TRIANGLE, WAVE;

	public static List<String> ALL_REGARDLESS_OF_LICENSE() {
		List<String> ids = new java.util.ArrayList<>();
		for (FunctionOperationID id : values()) {
			ids.add(id.name().charAt(0) + id.name().substring(1).toLowerCase(java.util.Locale.ENGLISH));
		}
		return ids;
	}

	public String getID() {
		return name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ENGLISH);
	}

	/** The operation id, as the functions' operation ids are written ("Interpolation"). */
	public String toString() {
		return getID();
	}

	public String getIcon() {
		return name().toLowerCase(java.util.Locale.ENGLISH) + ".png";
	}

	/** The tag of the action that adds a function of this type ("function_" and the operation id). */
	public Object getMenuActionTag() {
		return "function_" + name().charAt(0) + name().substring(1).toLowerCase(java.util.Locale.ENGLISH);
	}

	public static String[] getMenuOrder() {
		return ALL_REGARDLESS_OF_LICENSE().toArray(new String[0]);
	}

	public boolean isOfType(PropFeature feature) {
		return false;
	}
}
