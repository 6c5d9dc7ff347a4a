// Stand-in for the platform's com.zentaria.model.matlib.MaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import java.util.Collection;
import java.util.Map;

public class MaterialNode extends RecentMaterialNode {
	public MaterialNode() {
	}

	public MaterialGroupNode[] getChildren() {
		return new MaterialGroupNode[0];
	}

	public String getDescriptiveName() {
		return null;
	}

	public Object getIcon() {
		return null;
	}

	public MaterialLibrary getLibrary() {
		return null;
	}

	public Map<String, String> getMaterialInfo() {
		return new java.util.HashMap<>();
	}

	public Collection getMaterialModels() {
		return new java.util.ArrayList<>();
	}

	public String getName() {
		return null;
	}

	public boolean isCommonMaterial() {
		return false;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isRemovable() {
		return false;
	}

	public void setDescription(String v) {
	}
}
