// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibraryManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import java.util.List;
import java.util.Map;

public class MaterialLibraryManager {
	public MaterialLibraryManager() {
	}

	public void addMaterialLibraryListener(MaterialLibraryManagerListener libraryManagerListener) {
	}

	public Object findMaterials(Map<String, String> query) {
		return null;
	}

	public static void fixQueryConditions(Map<String, String> query) {
	}

	public List<Exception> getInitErrors() {
		return new java.util.ArrayList<>();
	}

	private static MaterialLibraryManager instance;

	public static MaterialLibraryManager getInstance() {
		if (instance == null) {
			instance = new MaterialLibraryManager();
		}
		return instance;
	}

	public List<MaterialLibrary> getLibraries() {
		return new java.util.ArrayList<>();
	}

	public MaterialLibrary getLibrary(String libraryFile) {
		return null;
	}

	public RecentMaterialLibrary getRecentMaterials() {
		return null;
	}

	public String getUserLibraries() {
		return null;
	}

	public void importLibrary(String libraryFile) {
	}

	public void newLibrary(String libraryFile) {
	}

	public void reloadLibrary(Object fileName) {
	}

	public void removeMaterialLibraryListener(MaterialLibraryManagerListener libraryManagerListener) {
	}

	public void removeUserLibrary(Object fileName) {
	}

	public void scanPreferenceDir() {
	}

	public void updateJahmPresence() {
	}
}
