// Stand-in for the platform's com.zentaria.model.dbimodel.MeshSelection: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class MeshSelection extends Selection {
	public MeshSelection() {
	}
}
