// Stand-in for the platform's com.zentaria.model.util.AddinLibraryFileDataNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.application.util.AddinInfo;

public class AddinLibraryFileDataNode extends LibraryFileDataNode implements ILibraryDataNode.IAddinLibraryDataNode {
	public AddinLibraryFileDataNode() {
	}

	public AddinLibraryFileDataNode(String libraryName, String flatFileName, String a2, AddinInfo addinInfo) {
	}

	public void addChild(AddinFeatureLibraryDataNode dn) {
	}

	public AddinInfo getAddinInfo() {
		return null;
	}

	public String getFilename() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public boolean isImported() {
		return false;
	}
}
