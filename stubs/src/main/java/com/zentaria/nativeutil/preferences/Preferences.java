// Stand-in for the platform's com.zentaria.nativeutil.preferences.Preferences: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.preferences;

import com.zentaria.nativeutil.properties.PropSet;
import java.io.File;
import java.io.Serializable;

public class Preferences {
	public Preferences() {
	}

	public boolean addRecentFile(String path) {
		return false;
	}

	public void blockSave() {
	}

	public String getAskIfDownloadSolvedPreference() {
		return null;
	}

	public boolean getBooleanPreference(String preference) {
		return false;
	}

	public Object getCategories() {
		return null;
	}

	public String getCheckLibraryUpdateStatusPreference() {
		return null;
	}

	public static Preferences getDefaultPreferences() {
		return null;
	}

	public String getDownloadSolvedPreference() {
		return null;
	}

	public String[] getInstallRestorePreferenceNames() {
		return null;
	}

	public static Preferences getInstance() {
		return null;
	}

	public static Preferences getInstance(boolean a0) {
		return null;
	}

	public int getIntegerPreference(String a0) {
		return 0;
	}

	public String getLibPreference(String a0) {
		return null;
	}

	public String getLibPreference(String a0, String a1) {
		return null;
	}

	public String getLibraryRoot(String libraryTag) {
		return null;
	}

	public static Preferences getLocalPreferences() {
		return null;
	}

	public String getModLibRoot() {
		return null;
	}

	public String getPreference(String preferenceKey) {
		return null;
	}

	public PreferenceChangeManager getPreferenceChangeManager() {
		return null;
	}

	public String getPreferenceDescription(Object showRootsPanelPrefKey) {
		return null;
	}

	public PropSet getPreferencePropSet() {
		return null;
	}

	public PropSet getPropSet() {
		return null;
	}

	public static Object getRenderLevel() {
		return null;
	}

	public String getShowLibraryRootsPanelPreference(String libraryTag) {
		return null;
	}

	public String[] getStringArrayPreference(String key) {
		return null;
	}

	public String[] getUserLibraryPaths(String[] userLibraryPrefs) {
		return null;
	}

	public static Preferences importPref(String localPath) {
		return null;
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
	}

	public void savePreferences(File tmpPrefFile) {
	}

	public void setBooleanPreference(String preferenceKey, boolean enable) {
	}

	public void setLibraryRoot(String libraryTag, String root) {
	}

	public void setModLibRoot(String chosenPath) {
	}

	public void setPreference(String preference, Serializable preferenceValue) {
	}

	public void validateAviCodec(Object codecs) {
	}
}
