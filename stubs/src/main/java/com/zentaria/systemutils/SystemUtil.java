// Stand-in for the platform's com.zentaria.systemutils.SystemUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.systemutils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SystemUtil {
	public static boolean isLinux;

	public static boolean isMacOSX;

	public static boolean isWindows;

	public static boolean showDerivedExtraDim;

	public SystemUtil() {
	}

	public static void checkTempDir() {
	}

	public static File createTempFile(String fileName) throws IOException {
		return File.createTempFile("zentaria", fileName);
	}

	public static boolean emulateOneWindow() {
		return false;
	}

	/** The file separators of the client's paths. */
	public static List<String> getAllClientFileSeparators() {
		return new java.util.ArrayList<>(java.util.Arrays.asList("/", File.separator));
	}

	public static String getAppDocsPath() {
		return null;
	}

	public static String getArchName() {
		return System.getProperty("os.arch");
	}

	public static String getCanonicalHostName() {
		return null;
	}

	public static String getClientFileSeparator() {
		return File.separator;
	}

	/** The folder of the user's settings: ~/.zentaria. */
	public static String getClientSettingsDir() {
		return System.getProperty("user.home") + File.separator + ".zentaria";
	}

	public static String getClientType() {
		return "JAVADESKTOP";
	}

	public static String getCsRoot() {
		return null;
	}

	public static long getCurrentPid() {
		return 0;
	}

	/** The library download address set with -Dcs.libraryupdate.downloadurl, else null. */
	public static String getCustomLibraryUpdateDownloadURL() {
		return System.getProperty("cs.libraryupdate.downloadurl");
	}

	/** The library update server set with -Dcs.libraryupdate.updateurl (or -Dcs.modelupdateurl), else null. */
	public static String getCustomLibraryUpdateServerURL() {
		return System.getProperty("cs.libraryupdate.updateurl", System.getProperty("cs.modelupdateurl"));
	}

	public static Object getDesktopType() {
		return null;
	}

	public static Object getDocRoot() {
		return null;
	}

	public static String getLibraryUpdateTimeoutInSeconds() {
		return System.getProperty("cs.libraryupdate.timeout", "30");
	}

	public static String getLibraryUpdateVersion(String currentVersionString) {
		return currentVersionString;
	}

	/** The user name for models: the preference when set, else the login name. */
	public static String getModelUser(String preference) {
		return preference == null || preference.isEmpty() ? System.getProperty("user.name") : preference;
	}

	public static String getPartsRoot() {
		return null;
	}

	/** {used, committed, available} memory of this process in megabytes. */
	public static long[] getProcessInfo() {
		Runtime runtime = Runtime.getRuntime();
		long mb = 1024 * 1024;
		return new long[] {(runtime.totalMemory() - runtime.freeMemory()) / mb, runtime.totalMemory() / mb, runtime.maxMemory() / mb};
	}

	public static String getRndTmpDirPath() {
		return null;
	}

	public static String getRunnableApplicationStartPath() {
		return null;
	}

	/** The settings folder, as the client's: ~/.zentaria. */
	public static String getSettingsDirName() {
		return getClientSettingsDir();
	}

	public static String[] getSysProps() {
		return new String[0];
	}

	public static String getSystemTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public static String getTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public static String getTempFilePath(String a0) throws IOException {
		java.io.File file = java.io.File.createTempFile("zentaria", a0);
		file.deleteOnExit();
		return file.getPath();
	}

	public static String getTempFilePath(String ffp, String a1) {
		try {
			java.io.File file = java.io.File.createTempFile(a1, "-" + ffp);
			file.deleteOnExit();
			return file.getPath();
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** An application server session: started with the system property cs.applicationserver (its application file; cs.appdir is the server's folder). */
	public static boolean isApplicationServer() {
		return System.getProperty("cs.applicationserver") != null;
	}

	/** CAD desktop mode: the system property zentaria.caddesktop. */
	public static boolean isCadDesktop() {
		return Boolean.getBoolean("zentaria.caddesktop");
	}

	public static boolean isCluster() {
		return false;
	}

	public static boolean isDevelop() {
		return false;
	}

	public static boolean isDiag() {
		return false;
	}

	public static boolean isDocGenEnabled() {
		return false;
	}

	public static boolean isDotNet() {
		return false;
	}

	public static boolean isGeomSketch() {
		return false;
	}

	public static boolean isGeomSketchTab() {
		return false;
	}

	public static boolean isLibraryUpdateApplication() {
		return false;
	}

	public static boolean isMacOSXClient() {
		return false;
	}

	public static boolean isMarketing() {
		return false;
	}

	/** The preview-database build flag: on with -Dcs.previewmodeldatabase=true. */
	public static boolean isPreviewModelDatabase() {
		return Boolean.getBoolean("cs.previewmodeldatabase");
	}

	public static boolean isRWT() {
		return false;
	}

	public static boolean isRunningTest() {
		return false;
	}

	public static boolean isRuntimeMode() {
		return false;
	}

	public static boolean isSingleProcess() throws IOException {
		return false;
	}

	public static boolean isTechnologyPreview() {
		return false;
	}

	public static boolean isTestInWebBrowser() {
		return false;
	}

	public static boolean isWindows() {
		return false;
	}

	public static boolean isWindowsClient() {
		return false;
	}

	public static boolean reindexLibraries() {
		return false;
	}

	public static String standardizeClientPath(String filePath) {
		return filePath;
	}

	public static boolean tAutoRecordRibbon() {
		return false;
	}

	public static class DesktopType {
		public static final SystemUtil.DesktopType ACIS = null;

		public DesktopType() {
		}
	}

	public static class Platform {
		public static final String ALL = "ALL";

		public static final String LINUX = "LINUX";

		public static final String MAC = "MAC";

		public static final String WINDOWS = "WINDOWS";

		public Platform() {
		}
	}
}
