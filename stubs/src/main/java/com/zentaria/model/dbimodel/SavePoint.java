// Stand-in for the platform's com.zentaria.model.dbimodel.SavePoint: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class SavePoint {
	public SavePoint() {
	}

	public XMeshNative getXmesh() {
		return null;
	}
}
