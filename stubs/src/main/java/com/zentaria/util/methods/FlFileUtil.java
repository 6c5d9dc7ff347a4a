// Stand-in for the platform's com.zentaria.util.methods.FlFileUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class FlFileUtil {
	public FlFileUtil() {
	}

	public static Object canonicalPath(File file) {
		try {
			return file.getCanonicalPath();
		} catch (java.io.IOException e) {
			return file.getAbsolutePath();
		}
	}

	public static void close(PrintWriter writer) {
	}

	public static void closeQuietly(Closeable rd) {
		if (rd != null) {
			try {
				rd.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	public static void copy(URL entryUrl, File packageDir) {
	}

	public static void copyFile(File tmpFile, File targetFile) throws java.io.IOException {
		java.nio.file.Files.copy(tmpFile.toPath(), targetFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	public static PrintWriter createPrintWriter(String absolutePath) throws FileNotFoundException, UnsupportedEncodingException {
		return null;
	}

	public static BufferedReader createReader(File indexFile) throws IOException {
		return java.nio.file.Files.newBufferedReader(indexFile.toPath(), java.nio.charset.StandardCharsets.UTF_8);
	}

	public static PrintWriter createWriter(File indexFile) throws IOException {
		return new PrintWriter(java.nio.file.Files.newBufferedWriter(indexFile.toPath(), java.nio.charset.StandardCharsets.UTF_8));
	}

	public static void delete(File packageDir) {
	}

	public static boolean exists(File packageDir) {
		return packageDir != null && packageDir.exists();
	}

	/** The folder of the recovery files: preference tempfiles.recovery.directory, else ~/.zentaria/recoveries. */
	public static String getBackupDirectory() {
		String folder = com.zentaria.nativeutil.preferences.Preferences.getInstance().getPreference("tempfiles.recovery.directory");
		return folder.isEmpty() ? System.getProperty("user.home") + File.separator + ".zentaria" + File.separator + "recoveries" : folder;
	}

	/** The file name's extension with its dot (".mph"), or "" without one. */
	public static String getExtension(String fileName) {
		String name = new File(fileName).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	public static String getParentDirectory(String filename) {
		return null;
	}

	public static String getSuffix(String localPath) {
		return null;
	}

	public static boolean isPasswordProtected(String fullPath, boolean a1) {
		return modelInfoAttribute(fullPath, "password") != null;
	}

	public static boolean isRuntimePasswordProtected(String fullPath, boolean a1) {
		return modelInfoAttribute(fullPath, "runtimePassword") != null;
	}

	/** The attribute of modelinfo.xml in the model file (a zip); null when the file or attribute is missing. */
	private static String modelInfoAttribute(String fullPath, String name) {
		if (fullPath == null || !new File(fullPath).isFile()) {
			return null;
		}
		try {
			com.zentaria.util.file.ZipArchive zip = new com.zentaria.util.file.ZipArchive(new File(fullPath));
			try {
				de.schlichtherle.util.zip.ZipEntry entry = zip.getEntry("modelinfo.xml");
				if (entry == null) {
					return null;
				}
				com.zentaria.util.interfaces.InputTreeNode root = new com.zentaria.util.interfaces.InputTreeNode("xml-root", null);
				XmlReaderUtil.read(new java.io.InputStreamReader(zip.getInputStream(entry), java.nio.charset.StandardCharsets.UTF_8), root);
				return root.getChildNodes().get(0).getAttribute(name);
			} finally {
				zip.close();
			}
		} catch (java.io.IOException | RuntimeException e) {
			return null;
		}
	}

	/** True when the file starts with the ZIP signature. */
	public static boolean isZipFile(File tempFile) {
		try (java.io.InputStream in = new java.io.FileInputStream(tempFile)) {
			byte[] head = in.readNBytes(4);
			return head.length == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	public static String[] listFiles(String tempFolder, boolean a1, boolean a2, Object a3, Object a4) {
		return new String[0];
	}

	public static BufferedReader newBufferedReader(File ts) throws java.io.IOException {
		return java.nio.file.Files.newBufferedReader(ts.toPath());
	}

	public static java.io.Writer newWriter(File temp) throws java.io.IOException {
		return java.nio.file.Files.newBufferedWriter(temp.toPath());
	}

	public static BufferedReader openReader(File statusFile) {
		return null;
	}

	public static String[] readLines(File file) {
		try {
			return java.nio.file.Files.readAllLines(file.toPath()).toArray(new String[0]);
		} catch (java.io.IOException e) {
			throw new com.zentaria.util.exceptions.FlException(e);
		}
	}
}
