// Stand-in for the platform's com.zentaria.model.operations.operationID.ViewOperationID: the view, camera and light operation ids.
package com.zentaria.model.operations.operationID;

import java.util.List;

public enum ViewOperationID {
	AXIS1D, AXIS2D, AXIS3D, CAMERA, DIRECTIONALLIGHT, HEADLIGHT, MODELVIEW1D, MODELVIEW2D, MODELVIEW3D, POINTLIGHT, RESULTVIEW2D, RESULTVIEW3D, SPOTLIGHT;

	public static final List<String> LIGHTS = List.of("DirectionalLight", "HeadLight", "PointLight", "SpotLight");

	public static final String[] MODELVIEWS = {"ModelView1D", "ModelView2D", "ModelView3D"};

	public static final String[] RESULTVIEWS = {"ResultView2D", "ResultView3D"};

	public String getIcon() {
		return null;
	}

	/** The tag prefix of a new node of this kind: the id in lower case ("pointlight" gives pointlight1, pointlight2, ...). */
	public String getShortName() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
