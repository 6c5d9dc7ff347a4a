// Stand-in for the platform's com.zentaria.model.operations.ICoordsysOperation: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.data.RenderWorkPlane;
import com.zentaria.nativeutil.properties.PropSet;

public class ICoordsysOperation extends IPropBlockOperation {
	public ICoordsysOperation() {
	}

	public CoordsysID getCoordsysID() {
		for (CoordsysID id : CoordsysID.values()) {
			if (id.id().equals(getID())) {
				return id;
			}
		}
		return null;
	}

	public String[] getGeometryPropertyNames() {
		return new String[0];
	}

	public String getID() {
		return null;
	}

	public PropSet getPropSet() {
		return null;
	}

	public String[] getRelativeToPropertyNames() {
		return new String[0];
	}

	public RenderWorkPlane getRenderWorkPlane() {
		return null;
	}

	public String[] getScalingPropertyNames() {
		return new String[0];
	}

	public String[] getSettingsPropertyNames() {
		return new String[0];
	}

	public boolean hasSelection() {
		return false;
	}
}
