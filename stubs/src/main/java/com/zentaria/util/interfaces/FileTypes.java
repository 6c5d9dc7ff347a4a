// Stand-in for the platform's com.zentaria.util.interfaces.FileTypes: file access on this machine's file system.
package com.zentaria.util.interfaces;

import com.zentaria.util.classes.LibraryFileService;

public class FileTypes extends LibraryFileService {
	public static final String ADDIN = "ADDIN";

	public static final String ANY = "ANY";

	public static final String APPLICATION = "APPLICATION";

	public static final String APP_EXTENSION = "APP_EXTENSION";

	public static final String CLIENT = "CLIENT";

	public static final String DEFAULT = "DEFAULT";

	public static final Object DEFAULT_LOCATION = null;

	public static final String DEFAULT_TYPE = "DEFAULT_TYPE";

	public static final String FILE = "FILE";

	public static final String LOCAL = "LOCAL";

	public static final Object MODEL = null;

	public static final String MODEL_FILE = "MODEL_FILE";

	public static final String PNG = "PNG";

	public static final String a = "a";

	public FileTypes() {
	}

	public String buildPath(String appDocsPath, String filename, Object a2) {
		return null;
	}

	public void clearStatus(String tag) {
	}

	public void closeProgress(String tag) {
	}

	public void copyFile(String source, String target, String a2) {
	}

	/** Puts the file's picture (and the text, if any) on the clipboard: printed as "Clipboard: ..." lines. */
	public void copyToClipboard(String fileName, String txt) {
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.File(fileName));
			com.zentaria.gui.DesktopConsole.show(image == null ? "Clipboard: file " + fileName : "Clipboard: image " + image.getWidth() + " x " + image.getHeight());
		} catch (java.io.IOException e) {
			com.zentaria.gui.DesktopConsole.show("Clipboard: file " + fileName);
		}
		if (txt != null) {
			com.zentaria.gui.DesktopConsole.show("Clipboard: " + txt);
		}
	}

	public boolean exists(String filePath) {
		return new java.io.File(filePath).exists();
	}

	public boolean exists(String generated, String a1) {
		return new java.io.File(generated).exists();
	}

	public String getDirectory(String oldPath, String a1) {
		return new java.io.File(oldPath).getAbsoluteFile().getParent();
	}

	public String getDisplayName(String path, Object a1) {
		return new java.io.File(path).getName();
	}

	/** What the file system tells of the file at the path (the path as given when relative). */
	public LibraryFileService.FileInfo getFileInfo(String filePath) {
		java.io.File file = new java.io.File(filePath);
		LibraryFileService.FileInfo info = new LibraryFileService.FileInfo();
		info.exists = !filePath.isEmpty() && file.isFile();
		info.fileName = file.getName();
		info.path = filePath.isEmpty() ? filePath : file.getAbsolutePath();
		info.lastModified = info.exists ? file.lastModified() : -1L;
		return info;
	}

	public String getFileName(String oldPath, String a1) {
		return new java.io.File(oldPath).getName();
	}

	/** The keywords of a library file: the lower-case words of its name and description. */
	public String[] getKeywords(String filePath, String descr, boolean needsIndexing) {
		String name = new java.io.File(filePath).getName().replaceAll("\\.[^.]+$", "");
		return (name + " " + descr).toLowerCase(java.util.Locale.ENGLISH).trim().split("[^\\p{L}\\p{N}]+");
	}

	/** The path on this machine of a file: a path here is its own. */
	public String getLocalPath(String filePath, String a1, boolean a2) {
		return filePath;
	}

	public void invokeAction(Object tag, String a1) {
		runById(tag, a1);
	}

	/** Runs the action with that id of the window with that tag, as a click would (when the window has it). */
	private static void runById(Object tag, String id) {
		for (com.zentaria.gui.DesktopWindow window : com.zentaria.gui.CsApplication.getInstance().getWindowManager()) {
			if (String.valueOf(tag).equals(window.getTag()) && window.getActionManager().hasAction(id)) {
				window.getActionManager().getAction(id).triggerAction();
			}
		}
	}

	public boolean isExisting(String fileName, String modelTag) {
		return new java.io.File(fileName).exists();
	}

	public boolean isLibraryFile(String previousfile) {
		return false;
	}

	/** The library's rows of a folder: see listEntries. */
	public String[][] listChildren(String path, String libraryName, String[] args) {
		return listEntries(path, libraryName, args);
	}

	/**
	 * The sub-folders and library files (.mph) of a folder, sorted by name, one row each: is-folder, path,
	 * name (without extension), type (a library node type), size, last modified. Hidden files are left out.
	 * A file is a preview when it holds the model's information but no model, else a compact model (a model
	 * file holds no solutions).
	 */
	public String[][] listEntries(String installDir, String libraryType, String[] a2) {
		java.io.File[] files = new java.io.File(installDir).listFiles(f -> !f.isHidden() && (f.isDirectory() || f.getName().endsWith(".mph")));
		if (files == null) {
			return new String[0][];
		}
		java.util.Arrays.sort(files);
		String[][] rows = new String[files.length][];
		for (int i = 0; i < files.length; i++) {
			java.io.File f = files[i];
			String name = f.isDirectory() ? f.getName() : f.getName().substring(0, f.getName().length() - ".mph".length());
			rows[i] = new String[] {String.valueOf(f.isDirectory()), f.getPath(), name, f.isDirectory() ? "folder" : isPreview(f) ? "preview" : "compact",
					String.valueOf(f.length()), String.valueOf(f.lastModified())};
		}
		return rows;
	}

	private static boolean isPreview(java.io.File file) {
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
			return zip.getEntry("modelinfo.xml") != null && zip.getEntry("model.xml") == null;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	public LibraryFileService.FileInfo lookup(String name) {
		return null;
	}

	public void openProgressWindow(String tag, String string, int a2) {
	}

	public void postAction(Object tag, String actionName) {
	}

	/** The entries of the folder, as listEntries gives them. */
	public String[][] readEntries(String parentPath, String libraryName, String[] indexItems) {
		return listEntries(parentPath, libraryName, indexItems);
	}

	public void requestAction(String tag, String action) {
	}

	public String resolvePath(String path, String a1, String a2) {
		return new java.io.File(path, a1).getPath();
	}

	public void runAction(String tag, String action) {
		runById(tag, action);
	}

	public void saveIndex(String libraryName, boolean usesCompactIndex) {
	}

	/** Runs the action with that id of the window with that tag again (the step after its dialog). */
	public void setLastAction(String tag, String a1) {
		runById(tag, a1);
	}

	public void setStatus(String tag, String string, int a2) {
	}

	public void showProgress(Object tag, String string, int a2) {
	}

	/** Shows the progress window of the window with that tag and runs the action with that id in it. */
	public void showProgress(String tag, String a1) {
		runById(tag, a1);
	}

	public Object toRelativePath(String filePath, Object a1) {
		return null;
	}
}
