/*
 * Builds and queries an in-memory keyword index of .mph model files. loadNativeIndex gathers the
 * library root and the user library folders from the preferences and calls indexFiles, which walks
 * each folder recursively. Every model file gets a set of lower-case word tokens from its file
 * name, its description and the keywords from LibraryFileService. searchIndex fills the shared
 * result list with the paths whose keywords cover every search word by prefix, and
 * getSearchResults hands out a copy of that list.
 */
package com.zentaria.guimph.modnav;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.classes.LibraryFileService;
import com.zentaria.util.methods.FlLocale;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search index of the Model Library view: the model files under the library folders with the
 * lower-case keywords of their names and descriptions. The index and the latest search result
 * are shared by all views until clear is called.
 */
public class ModelLibraryIndex {

	/**
	 * Maps an absolute path to its keyword set; the LinkedHashMap keeps the order in which files
	 * were found, which is also the order of the search results.
	 */
	private static final Map<String, Set<String>> keywordsByPath = new LinkedHashMap<String, Set<String>>();

	private static final List<String> searchResults = new ArrayList<String>();

	private ModelLibraryIndex() {
	}

	/**
	 * Forgets the indexed models and the latest search result, so the next search indexes again.
	 */
	public static synchronized void clear() {
		keywordsByPath.clear();
		searchResults.clear();
	}

	/**
	 * Replaces the index with the model files found under the given folders.
	 */
	static synchronized void indexFiles(Collection<File> dirs) {
		keywordsByPath.clear();
		for (File dir : dirs) {
			indexDirectory(dir);
		}
	}

	private static void indexDirectory(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable folder, so a missing library
		// folder is skipped instead of failing the whole index.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				indexDirectory(file);
			} else if (file.getName().endsWith(".mph")) {
				indexFile(file);
			}
		}
	}

	private static void indexFile(File file) {
		String path = file.getAbsolutePath();
		String descr = readDescriptionKey(file);
		Set<String> keywords = new HashSet<String>();
		// For example "heat_sink_2d.mph" yields the words heat, sink and 2d.
		addWords(keywords, file.getName().replace(".mph", "").replace('_', ' '));
		addWords(keywords, descr);
		String[] extra = LibraryFileService.getInstance().getKeywords(path, descr, false);
		if (extra != null) {
			for (String keyword : extra) {
				addWords(keywords, keyword);
			}
		}
		keywordsByPath.put(path, keywords);
	}

	private static void addWords(Set<String> keywords, String text) {
		if (text != null) {
			// Splitting on runs of non-word characters leaves an empty first token when the text
			// starts with one, hence the length check; "Heat-Transfer, 3D" gives heat, transfer
			// and 3d.
			for (String word : text.toLowerCase(Locale.ENGLISH).split("\\W+")) {
				if (word.length() > 0) {
					keywords.add(word);
				}
			}
		}
	}

	/**
	 * Keeps the models that have a keyword starting with each word of the term. The index must be
	 * built first; without it nothing matches.
	 */
	static synchronized void searchIndex(String term) throws IOException {
		searchResults.clear();
		Set<String> words = new HashSet<String>();
		addWords(words, term);
		// A null or blank term yields no words, so every indexed path matches.
		for (Map.Entry<String, Set<String>> entry : keywordsByPath.entrySet()) {
			boolean all = true;
			for (String word : words) {
				boolean found = false;
				for (String keyword : entry.getValue()) {
					// Prefix match: the word "therm" matches the keyword "thermal".
					if (keyword.startsWith(word)) {
						found = true;
						break;
					}
				}
				if (!found) {
					all = false;
					break;
				}
			}
			if (all) {
				searchResults.add(entry.getKey());
			}
		}
	}

	/**
	 * The paths found by the latest search, in index order.
	 */
	static synchronized Iterator<String> getSearchResults() {
		// A copy, so a later search that clears the list does not disturb a caller still
		// iterating.
		return new ArrayList<String>(searchResults).iterator();
	}

	/**
	 * The description of the model, or its resource key when the description is stored as one.
	 */
	static String readDescriptionKey(File f) {
		return FlLocale.getLibraryDescriptionResource(f.getAbsolutePath(), FileManagerUtil.DescriptionResource.MODEL, false);
	}

	/**
	 * A temporary copy of the model's preview image, or null when the model has none. The caller
	 * deletes the copy when it is no longer shown.
	 */
	static URL readDocUrl(File f) {
		String imagePath = FileManagerUtil.getImagePath(f.getAbsolutePath(), FileManagerUtil.ModelImageType.ICON);
		if (imagePath == null || !new File(imagePath).isFile()) {
			return null;
		}
		try {
			String name = new File(imagePath).getName();
			int dot = name.lastIndexOf('.');
			// The temp file keeps the image's extension, falling back to .png when the name has
			// none.
			File copy = File.createTempFile("modlib_preview", dot >= 0 ? name.substring(dot) : ".png");
			copy.deleteOnExit();
			Files.copy(new File(imagePath).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return copy.toURI().toURL();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Builds the index of the library root and the user model libraries unless it is already
	 * built.
	 */
	static synchronized void loadNativeIndex() {
		// A non-empty index counts as built, so folders added to the preferences later are indexed
		// only after clear.
		if (!keywordsByPath.isEmpty()) {
			return;
		}
		List<File> dirs = new ArrayList<File>();
		String root = Preferences.getInstance().getModLibRoot();
		if (root != null) {
			dirs.add(new File(root));
		}
		String[] userLibs = Preferences.getInstance().getStringArrayPreference("general.custom.usermodellibraries");
		if (userLibs != null) {
			for (String uri : userLibs) {
				// Each user library entry is parsed as a file URI string.
				dirs.add(new File(URI.create(uri)));
			}
		}
		indexFiles(dirs);
	}

	/**
	 * Whether the loaded index lists the path as a model.
	 */
	static synchronized boolean isCadModelPath(String path) {
		return keywordsByPath.containsKey(path);
	}
}
