// Stand-in for the platform's com.zentaria.model.operations.operationID.FunctionOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.cpl.CplOperationID;
import java.util.List;

public enum FunctionOperationID {
	ANALYTIC, ELEVATION, EXTERNAL, FUNCTIONSWITCH, GAUSSIANPULSE, IMAGE, INTERPOLATION, MATLAB, PIECEWISE, RAMP, RANDOM, RECTANGLE, STEP, TRIANGLE, WAVE;

	public static List<String> ALL_REGARDLESS_OF_LICENSE() {
		return null;
	}

	public CplOperationID.ID getID() {
		return null;
	}

	public String getIcon() {
		return null;
	}

	public Object getMenuActionTag() {
		return null;
	}

	public static String[] getMenuOrder() {
		return null;
	}

	public boolean isOfType(PropFeature feature) {
		return false;
	}
}
