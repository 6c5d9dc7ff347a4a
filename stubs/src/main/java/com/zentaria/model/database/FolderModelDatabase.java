// Stand-in for the platform's model database: a folder on this machine (system property cs.modeldatabase), one subfolder per model holding its archive (model.mph) and its title (title.txt).
package com.zentaria.model.database;

import com.zentaria.model.dbimodel.Model;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FolderModelDatabase {
	/** The database model each loaded or saved model (and its data root) came from or went to. */
	private static final Map<Object, DatabaseModelDescriptor> models = new WeakHashMap<>();

	private FolderModelDatabase() {
	}

	/** The database folder; null when no database is set. */
	public static File folder() {
		String path = System.getProperty("cs.modeldatabase");
		return path == null || path.isEmpty() ? null : new File(path).getAbsoluteFile();
	}

	/** The database: its key follows from the folder, its label is the folder's name; null when none is set. */
	public static DatabaseDescriptor database() {
		File folder = folder();
		return folder == null ? null : new DatabaseDescriptor(UUID.nameUUIDFromBytes(folder.getPath().getBytes(StandardCharsets.UTF_8)), folder.getName());
	}

	/** The archive file of the database model. */
	public static File archive(DatabaseModelDescriptor descriptor) {
		return new File(new File(folder(), descriptor.getDbModelKey()), "model.mph");
	}

	/** The title stored for the database model; null when the database has no such model. */
	static String title(String modelKey) {
		File file = new File(new File(folder(), modelKey), "title.txt");
		try {
			return file.isFile() ? Files.readString(file.toPath(), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A new model in the database under the title (written with its archive on save). */
	public static DatabaseModelDescriptor newModel(String title) {
		return new DatabaseModelDescriptor(database(), UUID.randomUUID().toString(), title);
	}

	/** Stores the title beside the archive of the saved model. */
	public static void saved(Model model, DatabaseModelDescriptor descriptor) {
		try {
			Files.writeString(new File(archive(descriptor).getParentFile(), "title.txt").toPath(), descriptor.getModelVersionTitle(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		loaded(model, descriptor);
	}

	public static void loaded(Model model, DatabaseModelDescriptor descriptor) {
		models.put(model, descriptor);
		models.put(model.getNode().getRoot(), descriptor);
	}

	/** The database model the model (or its data root) was loaded from or saved to; null for none. */
	public static DatabaseModelDescriptor descriptorOf(Object model) {
		return models.get(model);
	}

	/** The models of the database whose title holds the text (any case), by title. */
	public static List<DatabaseModelDescriptor> search(String text) {
		List<DatabaseModelDescriptor> found = new ArrayList<>();
		File[] dirs = folder() == null ? null : folder().listFiles(File::isDirectory);
		if (dirs != null) {
			for (File dir : dirs) {
				String title = title(dir.getName());
				if (title != null && new File(dir, "model.mph").isFile() && title.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
					found.add(new DatabaseModelDescriptor(database(), dir.getName(), title));
				}
			}
		}
		found.sort((a, b) -> a.getModelVersionTitle().compareToIgnoreCase(b.getModelVersionTitle()));
		return found;
	}
}
