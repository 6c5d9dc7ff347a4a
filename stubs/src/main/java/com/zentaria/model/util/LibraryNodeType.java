// Stand-in for the platform's com.zentaria.model.util.LibraryNodeType: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public enum LibraryNodeType {
	ADDIN, ADDINFEATURE, COMPACT, PREVIEW, SOLVED, FOLDER;

	public static final Object NODE_TYPE_SEARCH_STRINGS = null;

	public String id() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}

	/** Only a preview of the model is here. */
	public boolean isPreview() {
		return this == PREVIEW;
	}

	/** The model without solutions can be downloaded in its place: only for a preview. */
	public boolean supportsDownloadCompact() {
		return this == PREVIEW;
	}

	/** The model with solutions can be downloaded in its place: for a preview and a compact model. */
	public boolean supportsDownloadSolved() {
		return this == PREVIEW || this == COMPACT;
	}
}
