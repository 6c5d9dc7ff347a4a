// Stand-in for the platform's com.zentaria.nativeutil.preferences.Preferences: key/value preferences kept in a file on this machine.
// Import reads a .prefs file over the stored preferences; the factory settings are the defaults below; restoring them
// removes the file and blocks saving for the rest of the session. The categories end with the three library tabs, and a
// preference first set while the dialog is made joins its local copy.
package com.zentaria.nativeutil.preferences;

import com.zentaria.nativeutil.properties.PropSet;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Properties;

public class Preferences {
	/** The file the preferences live in: the system property zentaria.preferences, else ~/.zentaria/preferences.properties. */
	private static final File FILE = new File(System.getProperty("zentaria.preferences",
			System.getProperty("user.home") + File.separator + ".zentaria" + File.separator + "preferences.properties"));

	private static Preferences instance;

	private final Properties values = new Properties();

	private final PreferenceChangeManager changeManager = new PreferenceChangeManager();

	public Preferences() {
	}

	public boolean addRecentFile(String path) {
		// The recent list is file.recent.file0..3, newest first; an entry moves to the top.
		if (path.equals(getPreference("file.recent.file0"))) {
			return false;
		}
		String moved = path;
		for (int i = 0; i < 4 && moved.length() > 0; i++) {
			String old = getPreference("file.recent.file" + i);
			setPreference("file.recent.file" + i, moved);
			moved = old.equals(path) ? "" : old;
		}
		// The recent list is kept at once, as the platform does, so the next session lists it.
		savePreferences();
		return true;
	}

	/** Set by blockSave: the preferences are no longer written to their file this session. */
	private boolean saveBlocked;

	public void blockSave() {
		saveBlocked = true;
	}

	public String getAskIfDownloadSolvedPreference() {
		return "updates.models.askdownloadsolved";
	}

	public boolean getBooleanPreference(String preference) {
		String value = getPreference(preference);
		return value.equals("on") || value.equals("true");
	}

	/**
	 * The preferences known here (stored or with a default), as categories by the first part of their keys and sections
	 * by the second ("general.custom.quickaccessitems": category general, section general.custom).
	 */
	public Object getCategories() {
		java.util.Map<String, java.util.Map<String, java.util.List<String>>> categories = new java.util.TreeMap<>();
		for (String key : knownKeys()) {
			String[] parts = key.split("\\.");
			String section = parts.length > 2 ? parts[0] + "." + parts[1] : parts[0];
			categories.computeIfAbsent(parts[0], k -> new java.util.TreeMap<>()).computeIfAbsent(section, k -> new java.util.ArrayList<>()).add(key);
		}
		// The sections the module fills itself: the show-more-options tree (General) and the quick access tab.
		categories.computeIfAbsent("general", k -> new java.util.TreeMap<>()).put("showmoreoptions", new java.util.ArrayList<>());
		categories.computeIfAbsent("quickaccess", k -> new java.util.TreeMap<>()).put("quickaccess", new java.util.ArrayList<>());
		java.util.List<PreferenceCategory> list = new java.util.ArrayList<>();
		categories.forEach((tag, sections) -> list.add(new PreferenceCategory(tag, sections)));
		// The library tabs last, each its library folder section (tab tag plus "folder").
		for (String library : new String[] {"addinlibrary", "applicationlibrary", "partlibrary"}) {
			list.add(new PreferenceCategory(library, java.util.Map.of(library + "folder", new java.util.ArrayList<>())));
		}
		return list;
	}

	private java.util.SortedSet<String> knownKeys() {
		java.util.SortedSet<String> keys = new java.util.TreeSet<>(values.stringPropertyNames());
		keys.addAll(DEFAULTS.stringPropertyNames());
		// The size of each graphics toolbar group the GUI has made.
		for (String group : com.zentaria.guigraphics.GraphicsToolbarGroups.NAMES) {
			keys.add(TOOLBAR_GROUP + group);
		}
		return keys;
	}

	public String getCheckLibraryUpdateStatusPreference() {
		return "updates.models.checkstatus";
	}

	/** The factory settings: every preference known here with its default value (no stored value). */
	public static Preferences getDefaultPreferences() {
		Preferences defaults = new Preferences();
		defaults.localSet = new PropSet("preferences", "Preferences");
		for (String key : getInstance().knownKeys()) {
			defaults.localSet.registerProp(new com.zentaria.nativeutil.properties.StringProp(key, key, defaults.getPreference(key)));
		}
		return defaults;
	}

	public String getDownloadSolvedPreference() {
		return "updates.models.downloadsolved";
	}

	public String[] getInstallRestorePreferenceNames() {
		return new String[0];
	}

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
			if (FILE.isFile()) {
				try (Reader in = new FileReader(FILE)) {
					instance.values.load(in);
				} catch (IOException e) {
					throw new RuntimeException("Cannot read the preferences " + FILE, e);
				}
			}
		}
		return instance;
	}

	public static Preferences getInstance(boolean a0) {
		return getInstance();
	}

	public int getIntegerPreference(String a0) {
		String value = getPreference(a0);
		return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	/** The preference that holds the root folder of a library (applications, parts, addins, doc). */
	public String getLibPreference(String a0) {
		switch (a0) {
		case "parts":
			return "geometry.library.partsroot";
		case "doc":
			return "help.source.docroot";
		default:
			return "general.custom." + a0 + "root";
		}
	}

	public String getLibPreference(String a0, String a1) {
		return getLibPreference(a0) + "." + a1;
	}

	/** The library root from its preference; by default the folder of that name beside the preferences file. */
	public String getLibraryRoot(String libraryTag) {
		String root = getPreference(getLibPreference(libraryTag));
		return root.isEmpty() ? new File(FILE.getAbsoluteFile().getParentFile(), libraryTag).getPath() : root;
	}

	/** The local preferences: a copy of the stored ones as one property set, kept, which the Preferences dialog edits. */
	private static Preferences local;

	private PropSet localSet;

	public static Preferences getLocalPreferences() {
		if (local == null) {
			local = new Preferences();
			local.localSet = getInstance().getPreferencePropSet();
		}
		// Preferences known since (e.g. toolbar groups made later) join the copy.
		for (String key : getInstance().knownKeys()) {
			if (local.localSet.getFromAllProperty(key) == null) {
				local.localSet.registerProp(new com.zentaria.nativeutil.properties.StringProp(key, key, getInstance().getPreference(key)));
			}
		}
		return local;
	}

	public String getModLibRoot() {
		return null;
	}

	public String getPreference(String preferenceKey) {
		// A graphics toolbar group is "normal" size by default (the Set all dialog's default).
		return values.getProperty(preferenceKey, DEFAULTS.getProperty(preferenceKey, preferenceKey.startsWith(TOOLBAR_GROUP) ? "normal" : ""));
	}

	private static final String TOOLBAR_GROUP = "graphicstoolbars.group.";

	/** The platform's defaults of the preferences the module reads without setting them first. */
	private static final Properties DEFAULTS = new Properties();
	static {
		DEFAULTS.setProperty("help.proxy.configuration", "none");
		DEFAULTS.setProperty("graphicstoolbars.group.button", "normal");
		// The image snapshot's settings: the image export's defaults.
		for (String[] property : com.zentaria.model.dbimodel.ExportFeature.IMAGE_PROPERTIES) {
			DEFAULTS.setProperty("general.custom.image." + property[0], property[1]);
			DEFAULTS.setProperty("general.custom.print." + property[0], property[1]);
		}
		for (com.zentaria.model.edit.util.ShowMoreOptionsType type : com.zentaria.model.edit.util.ShowMoreOptionsType.values()) {
			DEFAULTS.setProperty(type.getPreference(), "off");
		}
	}

	public PreferenceChangeManager getPreferenceChangeManager() {
		return changeManager;
	}

	public String getPreferenceDescription(Object showRootsPanelPrefKey) {
		return null;
	}

	/** The preferences known here as string properties holding their values now. */
	public PropSet getPreferencePropSet() {
		if (localSet != null) {
			return localSet;
		}
		PropSet set = new PropSet("preferences", "Preferences");
		for (String key : knownKeys()) {
			set.registerProp(new com.zentaria.nativeutil.properties.StringProp(key, key, getPreference(key)));
		}
		return set;
	}

	public PropSet getPropSet() {
		return null;
	}

	public static Object getRenderLevel() {
		return null;
	}

	public String getShowLibraryRootsPanelPreference(String libraryTag) {
		return "general.custom." + libraryTag + "showroots";
	}

	public String[] getStringArrayPreference(String key) {
		String value = getPreference(key);
		// -1 keeps trailing empty entries (a recently used pair with no description).
		return value.isEmpty() ? new String[0] : value.split(";", -1);
	}

	/** The folders of the user libraries: the entries of their preference. */
	public String[] getUserLibraryPaths(String[] userLibraryPrefs) {
		return userLibraryPrefs;
	}

	/** The preferences of a file (as export writes it) over the stored ones, not stored themselves. */
	public static Preferences importPref(String localPath) {
		Preferences imported = new Preferences();
		imported.values.putAll(getInstance().values);
		try (Reader in = new FileReader(localPath)) {
			imported.values.load(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the preferences " + localPath, e);
		}
		return imported;
	}

	public static boolean isHidden(String sectionName) {
		return false;
	}

	public boolean isIntegratedDoc() {
		return false;
	}

	public boolean isOnlineDoc() {
		return false;
	}

	public boolean isPassword(String name) {
		return false;
	}

	public boolean isSetAfterClose(String s2) {
		return false;
	}

	public boolean needRestart() {
		return false;
	}

	public void removePrefsFiles() {
		FILE.delete();
	}

	public void resetAskIfDownloadSolvedPreference() {
	}

	public void resetCheckLibraryUpdateStatusPreference() {
	}

	public boolean resetLibraryRoot(String a0) {
		return false;
	}

	public boolean resetLibraryRoots() {
		return false;
	}

	public void resetShowLibraryRootsPanelPreference(Object libraryTag) {
	}

	public void savePreferences() {
		if (!saveBlocked) {
			savePreferences(FILE);
		}
	}

	public void savePreferences(File tmpPrefFile) {
		tmpPrefFile.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new FileWriter(tmpPrefFile)) {
			values.store(out, null);
		} catch (IOException e) {
			throw new RuntimeException("Cannot write the preferences " + tmpPrefFile, e);
		}
	}

	public void setBooleanPreference(String preferenceKey, boolean enable) {
		setPreference(preferenceKey, enable ? "on" : "off");
	}

	public void setLibraryRoot(String libraryTag, String root) {
		setPreference(getLibPreference(libraryTag), root);
	}

	public void setModLibRoot(String chosenPath) {
	}

	public void setPreference(String preference, Serializable preferenceValue) {
		String value = preferenceValue instanceof String[] ? String.join(";", (String[]) preferenceValue) : String.valueOf(preferenceValue);
		if (!value.equals(values.getProperty(preference))) {
			values.setProperty(preference, value);
			changeManager.fire(preference, value);
			// A preference first set now (a library's root) joins the dialog's local copy with this value.
			if (this == instance && local != null && local.localSet.getFromAllProperty(preference) == null) {
				local.localSet.registerProp(new com.zentaria.nativeutil.properties.StringProp(preference, preference, value));
			}
			// The host keeps what is set on the stored preferences for the next session (the local copy is kept by the dialog's OK).
			if (this == instance) {
				savePreferences();
			}
		}
	}

	public void validateAviCodec(Object codecs) {
	}
}
