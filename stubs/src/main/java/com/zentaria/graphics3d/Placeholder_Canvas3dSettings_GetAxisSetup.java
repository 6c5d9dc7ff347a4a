// Placeholder for the unknown type of com.zentaria.graphics3d.Canvas3dSettings.GetAxisSetup(): replace it with the real type.
package com.zentaria.graphics3d;

public class Placeholder_Canvas3dSettings_GetAxisSetup {
	public Placeholder_Canvas3dSettings_GetAxisSetup() {
	}

	public boolean isGraph() {
		return false;
	}

	public boolean isPolar() {
		return false;
	}

	public void setDrawAxisType(int viewDim) {
	}

	public void setGeomAxisType(int spatialDim) {
	}

	public void setPostAxisType(int spatialDim) {
	}

	public void setSymmetryAxis(String symAxis) {
	}
}
