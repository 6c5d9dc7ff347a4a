// Stand-in for the platform's com.zentaria.model.util.LibraryFileUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;

public class LibraryFileUtil {
	public LibraryFileUtil() {
	}

	/** A model that holds a solution is a solved one, else a compact one. */
	public static LibraryNodeType getNodeType(Model model) {
		for (com.zentaria.model.dbimodel.SolverSequence seq : model.sol()) {
			if (seq.getSolution() != null) {
				return LibraryNodeType.SOLVED;
			}
		}
		return LibraryNodeType.COMPACT;
	}

	public static void updateModelResources() {
	}
}
