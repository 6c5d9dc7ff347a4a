// Stand-in for the platform's com.zentaria.model.operations.operationID.ViewOperationID: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations.operationID;

import java.util.List;

public enum ViewOperationID {
	AXIS1D, AXIS2D, AXIS3D, CAMERA, DIRECTIONALLIGHT, HEADLIGHT, MODELVIEW1D, MODELVIEW2D, MODELVIEW3D, POINTLIGHT, RESULTVIEW2D, RESULTVIEW3D, SPOTLIGHT;

	public static final List<String> LIGHTS = null;

	public static final String[] MODELVIEWS = null;

	public static final String[] RESULTVIEWS = null;

	public String getIcon() {
		return null;
	}

	public String getShortName() {
		return null;
	}
}
