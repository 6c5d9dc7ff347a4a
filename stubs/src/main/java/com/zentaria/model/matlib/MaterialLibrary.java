// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibrary: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import java.util.Map;
import java.util.concurrent.Future;

public class MaterialLibrary extends MphMaterialLibrary implements CharSequence {
	public MaterialLibrary() {
	}

	public void addMaterialLibraryListener(MaterialLibraryListener libraryListener) {
	}

	public char charAt(int arg0) {
		return 0;
	}

	public Object findMaterials(Map<String, String> query) {
		return null;
	}

	public MaterialGroupNode[] getChildren() {
		return new MaterialGroupNode[0];
	}

	public String getDescription() {
		return null;
	}

	public Object getFileName() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	public MaterialGroupNode.LoadState getLoadState() {
		return null;
	}

	public String getName() {
		return null;
	}

	public Object getValue() {
		return null;
	}

	public boolean isReadOnly() {
		return false;
	}

	public int length() {
		return 0;
	}

	public Future<?> loadLibraryBackground() {
		return null;
	}

	public void removeMaterialLibraryListener(MaterialLibraryListener libraryListener) {
	}

	public void saveLibrary() {
	}

	public void setDescription(String oldDesc) {
	}

	public CharSequence subSequence(int arg0, int arg1) {
		return null;
	}
}
