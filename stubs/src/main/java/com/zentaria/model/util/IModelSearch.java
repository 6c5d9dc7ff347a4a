// Stand-in for the platform's com.zentaria.model.util.IModelSearch: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.nativeutil.runnable.RunLog;
import com.zentaria.util.classes.TextRange;
import java.util.Collection;

public interface IModelSearch {
	public default void addMatches(Collection<? extends Object> find) {
	}

	public default void addSearchProperty(String prop, String currLabelString) {
	}

	public default RunLog getRunLog() {
		return null;
	}

	public default boolean includeApiNames() {
		return false;
	}

	public default Model searchEngine() {
		return null;
	}

	/** Checks one text of an entity; true when it matched. */
	public default boolean searchString(IModelSearch.Candidate candidate) {
		return false;
	}

	public default boolean searchMultilineString(IModelSearch.Candidate candidate) {
		return false;
	}

	public static class Candidate {
		public String apiCandidate;

		public String apiName;

		public String attribute;

		public String candidate;

		public ModelEntity modelEntity;

		public TextRange range;

		public String text;

		public IModelSearch.Type type;

		public Candidate() {
		}
	}

	public enum Type {
		METHOD, NODE_TYPE, SETTING, TABLE_CELL, NODE_LABEL;

		/** The type's text key, from its name: NODE_LABEL gives "Node_label". */
		public Object getDescription() {
			String name = name().toLowerCase(java.util.Locale.ENGLISH);
			return Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}

		/** The text the Find window's type selector shows: the type's text key. */
		public String getSelectorDescription() {
			return String.valueOf(getDescription());
		}
	}
}
