// Stand-in for the platform's com.zentaria.model.util.LibraryNodeType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public enum LibraryNodeType {
	ADDIN, ADDINFEATURE, COMPACT, PREVIEW, SOLVED, FOLDER;

	public static final Object NODE_TYPE_SEARCH_STRINGS = null;

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	public boolean isPreview() {
		return false;
	}

	public boolean supportsDownloadCompact() {
		return false;
	}

	public boolean supportsDownloadSolved() {
		return false;
	}
}
