// Stand-in for the platform's com.zentaria.model.util.AddinFeatureLibraryDataNode: a feature (method, form) of an add-in file in an add-in library.
package com.zentaria.model.util;

import com.zentaria.model.application.util.AddinInfo;

public class AddinFeatureLibraryDataNode implements ILibraryDataNode.IAddinLibraryDataNode {
	private String tag;

	private AddinInfo.AddinFeature feature;

	private boolean imported;

	public AddinFeatureLibraryDataNode() {
	}

	public AddinFeatureLibraryDataNode(String a0, AddinInfo.AddinFeature af) {
		this.tag = a0;
		this.feature = af;
	}

	public AddinInfo.AddinFeature getAddinFeature() {
		return feature;
	}

	@Override
	public AddinInfo getAddinInfo() {
		return feature.getAddin();
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public String getDescription() {
		return feature.getDescription();
	}

	@Override
	public String getToolTip() {
		return feature.getDocumentation();
	}

	@Override
	public LibraryNodeType getType() {
		return LibraryNodeType.ADDINFEATURE;
	}

	public void imported(boolean imported) {
		this.imported = imported;
	}

	public boolean isImported() {
		return imported;
	}
}
