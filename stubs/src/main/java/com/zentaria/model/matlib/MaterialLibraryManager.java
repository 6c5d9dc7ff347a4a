// Stand-in for the platform's com.zentaria.model.matlib.MaterialLibraryManager: the user's material library files, in the materials library folder of the preferences.
package com.zentaria.model.matlib;

import com.zentaria.nativeutil.preferences.Preferences;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user libraries are the .xml files of the library folder (Preferences library root "materials"), always with
 * user_defined_library.xml, plus the library files imported from elsewhere (preference materials.importedlibraries).
 */
public class MaterialLibraryManager {
	private static final String IMPORTED = "materials.importedlibraries";

	private static MaterialLibraryManager instance;

	private final List<MaterialLibrary> libraries = new ArrayList<>();

	private final RecentMaterialLibrary recent = new RecentMaterialLibrary();

	public MaterialLibraryManager() {
	}

	public static MaterialLibraryManager getInstance() {
		if (instance == null) {
			instance = new MaterialLibraryManager();
			instance.scanPreferenceDir();
		}
		return instance;
	}

	/** The listeners told of libraries added, removed and reloaded. */
	private final List<MaterialLibraryManagerListener> listeners = new ArrayList<>();

	public void addMaterialLibraryListener(MaterialLibraryManagerListener libraryManagerListener) {
		listeners.add(libraryManagerListener);
	}

	/** The materials of every library that match the query (see MaterialLibrary.findMaterials). */
	public Object findMaterials(Map<String, String> query) {
		List<Object> found = new ArrayList<>();
		for (MaterialLibrary library : libraries) {
			if (query.get("library") == null || query.get("library").equals(library.getFullName())) {
				found.addAll((List<?>) library.findMaterials(query));
			}
		}
		return found;
	}

	public static void fixQueryConditions(Map<String, String> query) {
	}

	public List<Exception> getInitErrors() {
		return new java.util.ArrayList<>();
	}

	public List<MaterialLibrary> getLibraries() {
		return new ArrayList<>(libraries);
	}

	/** The library of that name or file. */
	public MaterialLibrary getLibrary(String libraryFile) {
		for (MaterialLibrary library : libraries) {
			if (library.getName().equals(libraryFile) || new File(libraryFile).getAbsolutePath().equals(new File(String.valueOf(library.getFileName())).getAbsolutePath())) {
				return library;
			}
		}
		return null;
	}

	/** The materials added to models lately. */
	public RecentMaterialLibrary getRecentMaterials() {
		return recent;
	}

	public List<MaterialLibrary> getUserLibraries() {
		return getLibraries();
	}

	/** Adds the library file (read from it) to the user libraries and keeps it for later sessions. */
	public void importLibrary(String libraryFile) {
		if (!new File(libraryFile).isFile()) {
			throw new com.zentaria.util.exceptions.FlException("File_not_found#" + libraryFile);
		}
		if (getLibrary(libraryFile) == null) {
			MaterialLibrary library = new MaterialLibrary(new File(libraryFile));
			libraries.add(library);
			new ArrayList<>(listeners).forEach(listener -> listener.libraryAdded(library));
			List<String> imported = new ArrayList<>(List.of(Preferences.getInstance().getStringArrayPreference(IMPORTED)));
			imported.add(libraryFile);
			Preferences.getInstance().setPreference(IMPORTED, imported.toArray(new String[0]));
		}
	}

	/** A new, empty library in the file, kept for later sessions as an imported one. */
	public void newLibrary(String libraryFile) {
		MaterialLibrary library = new MaterialLibrary(new File(libraryFile));
		library.saveLibrary();
		libraries.add(library);
		List<String> imported = new ArrayList<>(List.of(Preferences.getInstance().getStringArrayPreference(IMPORTED)));
		imported.add(libraryFile);
		Preferences.getInstance().setPreference(IMPORTED, imported.toArray(new String[0]));
		new ArrayList<>(listeners).forEach(listener -> listener.libraryAdded(library));
	}

	public void reloadLibrary(Object fileName) {
		MaterialLibrary library = getLibrary(String.valueOf(fileName));
		if (library != null) {
			library.read();
			new ArrayList<>(listeners).forEach(listener -> listener.libraryReloaded(library));
		}
	}

	public void removeMaterialLibraryListener(MaterialLibraryManagerListener libraryManagerListener) {
		listeners.remove(libraryManagerListener);
	}

	/** Discards the library from the user libraries; its file stays. */
	public void removeUserLibrary(Object fileName) {
		MaterialLibrary library = getLibrary(String.valueOf(fileName));
		if (library != null) {
			libraries.remove(library);
			new ArrayList<>(listeners).forEach(listener -> listener.libraryRemoved(library));
			List<String> imported = new ArrayList<>(List.of(Preferences.getInstance().getStringArrayPreference(IMPORTED)));
			imported.remove(String.valueOf(library.getFileName()));
			Preferences.getInstance().setPreference(IMPORTED, imported.toArray(new String[0]));
		}
	}

	/** Reads the libraries again from the library folder and the imported files. */
	public void scanPreferenceDir() {
		libraries.clear();
		File folder = new File(Preferences.getInstance().getLibraryRoot("materials"));
		libraries.add(new MaterialLibrary(new File(folder, "user_defined_library.xml")));
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".xml") && !name.equals("user_defined_library.xml"));
		if (files != null) {
			java.util.Arrays.sort(files);
			for (File file : files) {
				libraries.add(new MaterialLibrary(file));
			}
		}
		for (String imported : Preferences.getInstance().getStringArrayPreference(IMPORTED)) {
			if (new File(imported).isFile() && getLibrary(imported) == null) {
				libraries.add(new MaterialLibrary(new File(imported)));
			}
		}
	}

	public void updateJahmPresence() {
	}
}
