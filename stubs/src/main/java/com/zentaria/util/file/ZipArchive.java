// Stand-in for the platform's com.zentaria.util.file.ZipArchive: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.file;

import de.schlichtherle.util.zip.ZipEntry;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ZipArchive {
	public ZipArchive() {
	}

	public ZipArchive(File file) throws IOException {
	}

	public void close() {
	}

	public ZipEntry getEntry(String a0) {
		return null;
	}

	public InputStream getInputStream(ZipEntry zipEntry) {
		return null;
	}
}
