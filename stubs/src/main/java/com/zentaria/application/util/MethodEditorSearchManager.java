// Stand-in for the platform's com.zentaria.application.util.MethodEditorSearchManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.dbimodel.Model;
import java.util.List;
import java.util.Map;

public class MethodEditorSearchManager {
	public MethodEditorSearchManager() {
	}

	public MethodEditorSearchManager(MethodEditorHelper methodEditorHelper, Model model) {
	}

	public MethodEditorUtil.SearchMatch findNext(String searchText, MethodEditorSearchManager.Scope scope, MethodEditorSearchManager.Direction direction, boolean caseSensitive) {
		return null;
	}

	public Map<String, List<MethodSearch.Match>> search(String searchText, MethodEditorSearchManager.Scope scope, boolean caseSensitive) {
		return new java.util.HashMap<>();
	}

	public enum Direction {
		BACKWARD, FORWARD;
	}

	public enum Scope {
		ALL, CURRENT;
	}
}
