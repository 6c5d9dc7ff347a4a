// Stand-in for the platform's com.zentaria.util.classes.FileManagerUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.util.interfaces.FileTypes;
import com.zentaria.util.interfaces.InputTree;
import com.zentaria.util.interfaces.XmlElement;
import java.io.File;
import java.io.IOException;

public class FileManagerUtil {
	public FileManagerUtil() {
	}

	/** The file URL of a path. */
	public static String a(String iconPath) {
		return new File(iconPath).toURI().toString();
	}

	/** True when the path is an existing file. */
	public static boolean a(String path, String fileType) {
		return path != null && new File(path).isFile();
	}

	public static String a(String path, FileManagerUtil.ModelImageType imageType) {
		return null;
	}

	/** The path of the named file in the folder. */
	public static String a(String path, String a1, String fileType) {
		return new File(path, a1).getPath();
	}

	/** The path of a file URL. */
	public static String b(String a) {
		return new File(java.net.URI.create(a)).getPath();
	}

	public static boolean checkFile(String currentPath, Object a1) {
		return checkFileAccess(currentPath, a1);
	}

	/** True when the file can be read; otherwise says so on the screen. */
	public static boolean checkFileAccess(String file, Object a1) {
		if (new File(file).canRead()) {
			return true;
		}
		com.zentaria.gui.DesktopConsole.show("Message: Cannot_access_file#" + file);
		return false;
	}

	public static String combinePath(String outputDirectory, String a1, String extension) {
		return null;
	}

	/** Copies the file to the path, replacing a file there. */
	public static void copyFile(File tmpPrefFile, String filePath, String a2) {
		try {
			java.nio.file.Files.copy(tmpPrefFile.toPath(), new File(filePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static void copyFromClient(String recentDirPath, String absolutePath, Object a2, int a3) {
	}

	public static void copyToClient(File file, String a1, Object a2, boolean a3) {
	}

	public static String copyToLibrary(String filePath, Object a1) {
		return null;
	}

	/** The file at the path, its folders made. */
	public static File createFile(String indexFilePath, String a1, boolean a2) {
		File file = new File(indexFilePath);
		file.getParentFile().mkdirs();
		return file;
	}

	public static String createUniqueFileName(String a0, String a1, String appDocsPath, FileTypes fileTypes) {
		return null;
	}

	public static Object d(Object n) {
		return null;
	}

	public static String decodePath(String group) {
		return null;
	}

	public static void delete(String source, String a1) {
	}

	public static void deleteOnClient(String a0, Object a1) {
	}

	public static Object e(String filePath) {
		return null;
	}

	public static boolean exists(String pdf, String a1) {
		return false;
	}

	public static String extractResource(String refpath, String pdfResource, String a2) {
		return null;
	}

	/** Whether the file is there (this machine's file system). */
	public static boolean fileExists(String fileName, String modelTag) {
		return new java.io.File(fileName).isFile();
	}

	public static void finishOutputFile(File mainFile, String fileName, String modelTag) {
	}

	public static InputTree g(String filePath) {
		return null;
	}

	public static String getClientSettingsDirName() throws IOException {
		return null;
	}

	public static String getDirectory(String filePath, String extension) {
		return null;
	}

	/** The file name's extension (after the last dot of its name), or null when it has none. */
	public static String getExtension(String fileName, String modelTag) {
		String name = new java.io.File(fileName).getName();
		return name.lastIndexOf('.') < 0 ? null : name.substring(name.lastIndexOf('.') + 1);
	}

	public static File getFile(String actionsFile, String extension) {
		return null;
	}

	/** The file at the path, null when there is none. */
	public static File getFile(String indexFilePath, String a1, boolean a2) {
		File file = new File(indexFilePath);
		return file.exists() ? file : null;
	}

	public static String getFileName(String fileName, String extension) {
		return new File(fileName).getName();
	}

	public static InputTree getFileProperties(String path) {
		return null;
	}

	public static long getFileSize(String a0, String a1) {
		return 0;
	}

	public static String getImagePath(Object filePath, FileManagerUtil.ModelImageType a1) {
		return null;
	}

	/** The path on this machine: the client's paths are local. */
	public static String getLocalPath(String errorString, String a1) {
		return errorString;
	}

	public static String getLookupPath(String path) {
		return null;
	}

	/** The file a model's output of that name is written to. */
	public static File getOutputFile(String fileName, String modelTag) {
		return new File(fileName);
	}

	public static String getParent(String previousfile, String a1) {
		return new File(previousfile).getAbsoluteFile().getParent();
	}

	public static String getParentName(String path) {
		return null;
	}

	public static String getParentName(String addinPath, String a1) {
		return null;
	}

	/** The folder the path is in. */
	public static String getParentPath(String appId, String extension) {
		return new File(appId).getParent();
	}

	/** The path relative to the library root (applications, parts, add-ins) that holds it; else the path itself. */
	public static String getRelativePath(String inPath, String a1) {
		java.nio.file.Path path = java.nio.file.Paths.get(inPath).toAbsolutePath().normalize();
		for (String library : new String[] { "applications", "parts", "addins" }) {
			java.nio.file.Path root = java.nio.file.Paths.get(com.zentaria.nativeutil.preferences.Preferences.getInstance().getLibraryRoot(library)).toAbsolutePath().normalize();
			if (path.startsWith(root)) {
				return root.relativize(path).toString().replace(File.separatorChar, '/');
			}
		}
		return inPath;
	}

	public static String getTempDirectory() {
		return null;
	}

	/** The title (a first line "title=...") and the description kept in the model comments; null for an unset part. */
	public static String[] getTitleAndDescription(String comments) {
		if (comments == null || comments.isEmpty()) {
			return new String[2];
		}
		if (comments.startsWith("title=")) {
			int end = comments.indexOf('\n');
			return new String[] { comments.substring(6, end < 0 ? comments.length() : end), end < 0 ? null : comments.substring(end + 1) };
		}
		return new String[] { null, comments };
	}

	public static boolean hasFileType(Object a0, String a1) {
		return false;
	}

	public static boolean isDirectory(String previousfile, String a1) {
		return previousfile != null && new File(previousfile).isDirectory();
	}

	public static boolean isFile(String previousfile, String a1) {
		return previousfile != null && new File(previousfile).isFile();
	}

	public static boolean isLibraryDescription(String commentsNoTranslation) {
		return false;
	}

	public static boolean isLibraryFile(String modelFilePath, String tag) {
		return false;
	}

	public static boolean isLibraryPath(String descr) {
		return false;
	}

	public static boolean isLibraryReference(String text) {
		return false;
	}

	/** The files are on this machine. */
	public static boolean isLocalFileSystem() {
		return true;
	}

	public static boolean isThumbnailValid(String localImagePath, String tag) {
		return false;
	}

	public static boolean isValidFile(String html, String tag) {
		return false;
	}

	public static String j(String filePath, String fileType) {
		return null;
	}

	public static String joinPath(String parentPath, String fileName, String extension) {
		return new File(parentPath, fileName).getPath();
	}

	/** The file or folder name of the path. */
	public static String k(String path, String fileType) {
		return new File(path).getName();
	}

	/** The folder that holds the file. */
	public static String l(String path, String fileType) {
		return new File(path).getParent();
	}

	/** Comments with the title, then a blank line, then the description; a null part keeps the one in the comments. */
	public static String mergeTitleAndDescription(String comments, String title, String a2) {
		String[] stored = splitTitleAndDescription(comments == null ? "" : comments);
		String newTitle = title != null ? title : stored[0];
		String newDescription = a2 != null ? a2 : stored[1];
		return newTitle.isEmpty() ? newDescription : newTitle + "\n\n" + newDescription;
	}

	public static Object n(String comments) {
		return null;
	}

	/** True when the path is an existing folder. */
	public static boolean n(String path, String fileType) {
		return path != null && new File(path).isDirectory();
	}

	public static String normalizeComments(String comments) {
		return comments == null ? "" : comments;
	}

	public static String normalizePath(String string) {
		return new File(string).getAbsoluteFile().toPath().normalize().toString();
	}

	public static XmlElement readXmlEntry(String fileName, String a1) {
		return null;
	}

	public static void registerFile(File actionsTextFile, String actionsFile, String extension) {
	}

	public static String resolve(String defaultLocation, String defaultFile, String a2) {
		return new File(defaultLocation, defaultFile).getPath();
	}

	/** The batch job's file in its folder (the file alone when no folder is set). */
	public static String resolveBatchFile(String string, String a1, String tag) {
		return string == null || string.isEmpty() ? a1 : new java.io.File(string, a1).getPath();
	}

	public static String resolveClientFile(String clientFileName, String tag) {
		return null;
	}

	public static String resolveLibraryReference(String text) {
		return null;
	}

	/** The comments holding the title and description (see getTitleAndDescription). */
	public static String setTitleAndDescription(String comments, String resp, String descr) {
		return (resp == null || resp.isEmpty() ? "" : "title=" + resp + (descr == null || descr.isEmpty() ? "" : "\n")) + (descr == null ? "" : descr);
	}

	/** The title (before the first blank line, if it starts within 120 characters) and the description of comments. */
	public static String[] splitTitleAndDescription(String descr) {
		int index = descr.indexOf("\n\n");
		if (index > -1 && index < 120) {
			return new String[] {descr.substring(0, index), descr.substring(index + 2)};
		}
		return new String[] {"", descr};
	}

	public static void storeFile(File indexFile, String indexFilePath, String a2) {
	}

	public static String toFilePath(String group) {
		return null;
	}

	public static String toFileUrl(String localImagePath) {
		return null;
	}

	public static String toUrl(String filePath) {
		return null;
	}

	public enum DescriptionResource {
		APPLICATION, DESCRIPTION, MODEL, NAME, c, d, e;

		public String getPrefix() {
			return null;
		}
	}

	public enum ModelImageType {
		ICON, c;
	}
}
