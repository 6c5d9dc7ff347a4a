// Stand-in for the platform's com.zentaria.util.file.ZipArchive: a zip file on this machine, read through TrueZIP.
package com.zentaria.util.file;

import de.schlichtherle.util.zip.ZipEntry;
import de.schlichtherle.util.zip.ZipFile;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class ZipArchive {
	private ZipFile zip;

	public ZipArchive() {
	}

	public ZipArchive(File file) throws IOException {
		this.zip = new ZipFile(file);
	}

	public void close() {
		try {
			zip.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public ZipEntry getEntry(String a0) {
		return zip.getEntry(a0);
	}

	public InputStream getInputStream(ZipEntry zipEntry) {
		try {
			return zip.getInputStream(zipEntry);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
