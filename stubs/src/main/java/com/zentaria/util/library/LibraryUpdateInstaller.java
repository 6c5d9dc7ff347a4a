// Stand-in for the platform's com.zentaria.util.library.LibraryUpdateInstaller: unpacks downloaded library archives into the install folder.
package com.zentaria.util.library;

import com.zentaria.util.exceptions.FlException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryUpdateInstaller {
	private final String singularType;

	private final String installDir;

	private final String tempFilePath;

	public LibraryUpdateInstaller() {
		this(null, null, null);
	}

	public LibraryUpdateInstaller(String singularType, String installDir, String tempFilePath) {
		this.singularType = singularType;
		this.installDir = installDir;
		this.tempFilePath = tempFilePath;
	}

	/** Stores the timestamps written to the temporary file as the install folder's update record. */
	public void completed() {
		if (tempFilePath != null && new File(tempFilePath).isFile()) {
			try {
				Files.copy(Path.of(tempFilePath), Path.of(installDir, "." + singularType + "updates.txt"), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new FlException("#Could not store the library update record: " + e.getMessage());
			}
		}
	}

	/**
	 * Unpacks the archive into the install folder. Returns "path#@@#timestamp" for each file written, then
	 * the number of library files among them.
	 */
	public String[] installFiles(File archive, boolean installDocumentation) {
		List<String> installed = new ArrayList<>();
		int models = 0;
		Path root = Path.of(installDir).toAbsolutePath().normalize();
		try (ZipFile zip = new ZipFile(archive)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				Path target = root.resolve(entry.getName()).normalize();
				if (!target.startsWith(root)) {
					throw new FlException("#Archive entry outside the library: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
					continue;
				}
				Files.createDirectories(target.getParent());
				try (InputStream in = zip.getInputStream(entry)) {
					Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
				}
				target.toFile().setLastModified(entry.getTime());
				installed.add(installDir + File.separator + root.relativize(target) + "#@@#" + entry.getTime());
				if (target.toString().endsWith(".mph")) {
					models++;
				}
			}
		} catch (IOException e) {
			throw new FlException("#" + e.getMessage());
		}
		installed.add(String.valueOf(models));
		return installed.toArray(new String[0]);
	}

	public void shutDown() {
	}

	public void start() {
		new File(installDir).mkdirs();
	}
}
