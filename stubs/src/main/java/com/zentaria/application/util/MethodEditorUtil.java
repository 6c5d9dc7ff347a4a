// Stand-in for the platform's com.zentaria.application.util.MethodEditorUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.application.util.CodeType;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.classes.TextRange;
import java.util.List;
import java.util.regex.Pattern;

public class MethodEditorUtil {
	public MethodEditorUtil() {
	}

	public static String createSource(String methodName, String remove, int selectionStart, int selectionLength, Object a4) {
		return null;
	}

	public static List<MethodEditorUtil.Match> findMatches(String candidate, String normalizedSearch, String path, boolean matchCase, boolean showAllCode, TextRange propFeatRange, int tabWidth, boolean a7, CodeType codeType) {
		return new java.util.ArrayList<>();
	}

	public static List<MethodEditorUtil.Match> findPatternMatches(String candidate, Pattern pattern, String path, boolean showAllCode, TextRange propFeatRange, int tabWidth, boolean a6, CodeType codeType) {
		return new java.util.ArrayList<>();
	}

	public static TextRange getCodeRange(PropFeature propFeature) {
		return null;
	}

	public static class Match {
		public Match() {
		}

		public TextRange getRange() {
			return null;
		}
	}

	public enum SearchMatch {
		NONE;

		public Object getEntityPath() {
			return null;
		}

		public Object getFeature(Model model) {
			return null;
		}

		public TextRange getRange() {
			return null;
		}
	}
}
