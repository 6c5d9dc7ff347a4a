// Stand-in for the platform's com.zentaria.model.util.AddinFeatureLibraryDataNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.application.util.AddinInfo;

public class AddinFeatureLibraryDataNode implements ILibraryDataNode.IAddinLibraryDataNode {
	public AddinFeatureLibraryDataNode() {
	}

	public AddinFeatureLibraryDataNode(String a0, AddinInfo.AddinFeature af) {
	}

	public AddinInfo.AddinFeature getAddinFeature() {
		return null;
	}

	public void imported(boolean imported) {
	}

	public boolean isImported() {
		return false;
	}
}
