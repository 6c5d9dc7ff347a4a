// Stand-in for the platform's com.zentaria.model.matlib.RecentMaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

public class RecentMaterialLibrary {
	public RecentMaterialLibrary() {
	}

	private final java.util.List<MaterialNode> materials = new java.util.ArrayList<>();

	/** Keeps the material first among the recent ones; true if the library's tree changes (never here). */
	public boolean addMaterial(MaterialNode material2Add) {
		materials.remove(material2Add);
		materials.add(0, material2Add);
		return false;
	}

	public void saveLibrary() {
	}
}
