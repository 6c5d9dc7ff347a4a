// Stand-in for the platform's com.zentaria.model.util.LibraryFileUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class LibraryFileUtil {
	public LibraryFileUtil() {
	}

	public static LibraryNodeType getNodeType(Model model) {
		return null;
	}

	public static void updateModelResources() {
	}
}
