// Stand-in for the platform's com.zentaria.model.util.AddinLibraryFileDataNode: an add-in file of an add-in library, with its information and its feature nodes as children.
package com.zentaria.model.util;

import com.zentaria.model.application.util.AddinInfo;
import com.zentaria.nativeutil.preferences.Preferences;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddinLibraryFileDataNode extends LibraryFileDataNode implements ILibraryDataNode.IAddinLibraryDataNode {
	private AddinInfo addinInfo;

	private String flatFileName;

	private boolean imported;

	/** The feature nodes by tag, in the order added. */
	private final Map<String, AddinFeatureLibraryDataNode> features = new LinkedHashMap<>();

	public AddinLibraryFileDataNode() {
	}

	public AddinLibraryFileDataNode(String libraryName, String flatFileName, String a2, AddinInfo addinInfo) {
		super(libraryName, false, flatFileName, a2);
		this.flatFileName = flatFileName;
		this.addinInfo = addinInfo;
		setType(LibraryNodeType.ADDIN);
	}

	public void addChild(AddinFeatureLibraryDataNode dn) {
		features.put(dn.getTag(), dn);
	}

	@Override
	public AddinInfo getAddinInfo() {
		return addinInfo;
	}

	@Override
	public List<? extends IAddinLibraryDataNode> getChildNodes() {
		return new java.util.ArrayList<>(features.values());
	}

	@Override
	public ILibraryDataNode getChild(String tag) {
		return features.get(tag);
	}

	@Override
	public String[] getChildTags() {
		return features.keySet().toArray(new String[0]);
	}

	@Override
	public boolean supportsChildren() {
		return !features.isEmpty();
	}

	@Override
	public boolean hasChildren(String libraryTag) {
		return !features.isEmpty();
	}

	@Override
	public String getDescription() {
		return addinInfo.description;
	}

	@Override
	public String getToolTip() {
		return addinInfo.documentation;
	}

	/** The file's name. */
	public String getFilename() {
		return new java.io.File(flatFileName).getName();
	}

	@Override
	public String getTag() {
		return flatFileName;
	}

	/** Imported add-ins (in the model) are not ticked off here: they are active while imported. */
	@Override
	public boolean isActivateable() {
		return !imported && !addinInfo.isDuplicate();
	}

	/** Active: imported into the model, or its scope among the active add-ins (preference general.custom.addins.active). */
	@Override
	public boolean isActive() {
		return imported || java.util.Arrays.asList(Preferences.getInstance().getStringArrayPreference("general.custom.addins.active")).contains(addinInfo.scope);
	}

	@Override
	public void imported(boolean imported) {
		this.imported = imported;
	}

	@Override
	public boolean isImported() {
		return imported;
	}
}
