// Stand-in for the platform's com.zentaria.model.database.saveload.DatabaseLoadDelegate: streams the entries of a database model's archive.
package com.zentaria.model.database.saveload;

import com.zentaria.model.database.DatabaseModelDescriptor;
import com.zentaria.model.database.FolderModelDatabase;
import com.zentaria.util.file.ZipArchive;
import de.schlichtherle.util.zip.ZipEntry;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class DatabaseLoadDelegate {
	private DatabaseModelDescriptor descriptor;

	private String[] passwords = new String[0];

	public DatabaseLoadDelegate() {
	}

	public DatabaseLoadDelegate(DatabaseModelDescriptor descriptor, String[] passwords) {
		this.descriptor = descriptor;
		this.passwords = passwords == null ? new String[0] : passwords;
	}

	public DatabaseModelDescriptor getDescriptor() {
		return descriptor;
	}

	public String[] getPasswords() {
		return passwords;
	}

	/** The entry at the path (folders, then the name) of the model's archive; null when it has none. */
	public InputStream getArchiveEntryInputStream(String[] a0, boolean a1) {
		try {
			ZipArchive zip = new ZipArchive(FolderModelDatabase.archive(descriptor));
			try {
				ZipEntry entry = zip.getEntry(String.join("/", a0));
				return entry == null ? null : new ByteArrayInputStream(zip.getInputStream(entry).readAllBytes());
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
