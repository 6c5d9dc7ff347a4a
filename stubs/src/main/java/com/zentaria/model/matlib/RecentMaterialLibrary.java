// Stand-in for the platform's com.zentaria.model.matlib.RecentMaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class RecentMaterialLibrary {
	public RecentMaterialLibrary() {
	}

	public boolean addMaterial(MaterialNode material2Add) {
		return false;
	}

	public void saveLibrary() {
	}
}
