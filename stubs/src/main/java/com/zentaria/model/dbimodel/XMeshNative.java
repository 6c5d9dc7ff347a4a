// Stand-in for the platform's com.zentaria.model.dbimodel.XMeshNative: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import com.zentaria.nativemph.xmesh.Xmesh;

public class XMeshNative {
	public XMeshNative() {
	}

	public Xmesh getXmesh() {
		return null;
	}
}
