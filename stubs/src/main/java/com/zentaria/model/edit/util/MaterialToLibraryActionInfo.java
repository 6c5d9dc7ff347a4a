// Stand-in for the platform's com.zentaria.model.edit.util.MaterialToLibraryActionInfo: the id of an on-demand "add the material to a library" action and its library.
package com.zentaria.model.edit.util;

import com.zentaria.widgets.actions.CsActionInfo;

public class MaterialToLibraryActionInfo extends CsActionInfo {
	private String libraryName;

	private String description;

	public MaterialToLibraryActionInfo() {
	}

	public MaterialToLibraryActionInfo(String a0, String libName, String description) {
		super(a0, CsActionInfo.Type.MATERIAL_TO_LIBRARY);
		this.libraryName = libName;
		this.description = description;
	}

	public String getLibraryDescription() {
		return description;
	}

	public String getLibraryName() {
		return libraryName;
	}
}
