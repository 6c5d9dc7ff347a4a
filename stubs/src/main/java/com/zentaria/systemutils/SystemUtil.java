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
		return null;
	}

	public static boolean emulateOneWindow() {
		return false;
	}

	public static List<String> getAllClientFileSeparators() {
		return new java.util.ArrayList<>();
	}

	public static String getAppDocsPath() {
		return null;
	}

	public static String getArchName() {
		return null;
	}

	public static String getCanonicalHostName() {
		return null;
	}

	public static String getClientFileSeparator() {
		return null;
	}

	public static String getClientSettingsDir() {
		return null;
	}

	public static String getClientType() {
		return null;
	}

	public static String getCsRoot() {
		return null;
	}

	public static long getCurrentPid() {
		return 0;
	}

	public static String getCustomLibraryUpdateDownloadURL() {
		return null;
	}

	public static String getCustomLibraryUpdateServerURL() {
		return null;
	}

	public static Object getDesktopType() {
		return null;
	}

	public static Object getDocRoot() {
		return null;
	}

	public static String getLibraryUpdateTimeoutInSeconds() {
		return null;
	}

	public static String getLibraryUpdateVersion(String currentVersionString) {
		return null;
	}

	public static String getModelUser(String preference) {
		return null;
	}

	public static String getPartsRoot() {
		return null;
	}

	public static long[] getProcessInfo() {
		return new long[0];
	}

	public static String getRndTmpDirPath() {
		return null;
	}

	public static String getRunnableApplicationStartPath() {
		return null;
	}

	public static String getSettingsDirName() {
		return null;
	}

	public static String[] getSysProps() {
		return new String[0];
	}

	public static String getSystemTempDir() {
		return null;
	}

	public static String getTempDir() {
		return null;
	}

	public static String getTempFilePath(String a0) throws IOException {
		return null;
	}

	public static String getTempFilePath(String ffp, String a1) {
		return null;
	}

	public static boolean isApplicationServer() {
		return false;
	}

	public static boolean isCadDesktop() {
		return false;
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

	public static boolean isPreviewModelDatabase() {
		return false;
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
		return null;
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
