// Stand-in for the platform's com.zentaria.util.methods.FlLocale: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.util.classes.FileManagerUtil;
import com.zentaria.util.interfaces.IUnitConverter;
import java.util.List;
import java.util.Locale;

public class FlLocale {
	public FlLocale() {
	}

	/** Title capitalization: every word capitalized but the short articles, conjunctions and prepositions inside the title. */
	public static String capitalize(String text, IUnitConverter converter) {
		String[] words = text.split(" ", -1);
		List<String> minor = List.of("a", "an", "the", "and", "but", "or", "nor", "for", "of", "on", "in", "at", "to", "by", "as", "from", "into", "with", "vs.");
		for (int i = 0; i < words.length; i++) {
			boolean inside = i > 0 && i < words.length - 1;
			if (!words[i].isEmpty() && !(inside && minor.contains(words[i].toLowerCase(Locale.ENGLISH)))) {
				words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
			}
		}
		return String.join(" ", words);
	}

	/** The text as an argument of a message key ("key#argument"). */
	public static String encode(String newPath) {
		return newPath;
	}

	public static String getCurrentLocaleOrEnglishString(String key) {
		return null;
	}

	public static String getErrorString(String msg) {
		return getString((Object) msg);
	}

	public static String getLanguageDescription(String l) {
		return null;
	}

	/** The description text of a library file: none stored beside the files here. */
	public static String getLibraryDescriptionResource(String filePath, FileManagerUtil.DescriptionResource descRes, boolean a2) {
		return "";
	}

	public static Locale getLocale() {
		return Locale.ENGLISH;
	}

	public static String getLocaleName() {
		return "en";
	}

	public static List<Object> getMissing() {
		return new java.util.ArrayList<>();
	}

	/** No message resources here: the text is the key itself ("#" marks a literal text). */
	public static String getString(Object message) {
		String key = String.valueOf(message);
		return key.startsWith("#") ? key.substring(1) : key;
	}

	public static String[] getString(String[] keys) {
		String[] texts = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			texts[i] = getString((Object) keys[i]);
		}
		return texts;
	}

	public static String getString(String tooltipKey, boolean a1) {
		return getString((Object) tooltipKey);
	}

	public static char getString(String localeText, boolean a1, boolean a2) {
		return 0;
	}

	public static boolean hasEnglishResource(String key) {
		return false;
	}

	public static boolean hasResource(String topicKey) {
		return false;
	}

	public static boolean isAvailable(String locName) {
		return false;
	}
}
