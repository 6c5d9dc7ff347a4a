// Stand-in for the platform's com.zentaria.model.matlib.MaterialNode: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import java.util.Collection;
import java.util.Map;

public class MaterialNode extends RecentMaterialNode {
	private String name;

	private String description;

	private MaterialLibrary library;

	/** The material's properties as the library holds them: its property groups (tag to name). */
	private final Map<String, String> info = new java.util.LinkedHashMap<>();

	/** The values of the properties of each property group (group tag to property name to value), as the library holds them. */
	private final Map<String, Map<String, String>> groupProperties = new java.util.LinkedHashMap<>();

	Map<String, Map<String, String>> getGroupProperties() {
		return groupProperties;
	}

	public MaterialNode() {
	}

	MaterialNode(MaterialLibrary library, String name, String description) {
		this.library = library;
		this.name = name;
		this.description = description;
	}

	public MaterialGroupNode[] getChildren() {
		return new MaterialGroupNode[0];
	}

	/** The library's name and the material's, joined by '/'. */
	public String getFullName() {
		return (library == null ? "" : library.getFullName() + "/") + name;
	}

	public String getDescription() {
		return description != null ? description : name;
	}

	public String getDescriptiveName() {
		return description;
	}

	public Object getIcon() {
		return null;
	}

	public MaterialLibrary getLibrary() {
		return library;
	}

	public Map<String, String> getMaterialInfo() {
		return info;
	}

	public Collection getMaterialModels() {
		return new java.util.ArrayList<>();
	}

	public String getName() {
		return name;
	}

	public boolean isCommonMaterial() {
		return false;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isRemovable() {
		return library != null && !library.isReadOnly();
	}

	public void setDescription(String v) {
		description = v;
	}

	public String toString() {
		return description != null ? description : name;
	}
}
