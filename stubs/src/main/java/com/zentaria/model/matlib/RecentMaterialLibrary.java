// Stand-in for the platform's com.zentaria.model.matlib.RecentMaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import com.zentaria.model.util.ILibraryDataNode;

public class RecentMaterialLibrary extends ILibraryDataNode {
	public RecentMaterialLibrary() {
	}

	public boolean addMaterial(MaterialNode material2Add) {
		return false;
	}

	public void saveLibrary() {
	}
}
