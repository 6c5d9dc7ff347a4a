// Stand-in for the platform's com.zentaria.model.internal.MeshSequence: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.internal;

public class MeshSequence extends com.zentaria.model.dbimodel.MeshSequence {
	public MeshSequence() {
	}

	public String getTag() {
		return null;
	}

	public String tag() {
		return null;
	}
}
