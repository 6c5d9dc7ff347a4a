// Stand-in for the platform's com.zentaria.application.util.MethodSearch: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.util.classes.TextRange;

public class MethodSearch {
	public MethodSearch() {
	}

	public static class Match {
		public Match() {
		}

		public TextRange getRange() {
			return null;
		}
	}
}
