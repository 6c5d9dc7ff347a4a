// Stand-in for the platform's com.zentaria.model.edit.util.MaterialToLibraryActionInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.edit.util;

import com.zentaria.widgets.actions.CsActionInfo;

public class MaterialToLibraryActionInfo extends CsActionInfo {
	public MaterialToLibraryActionInfo() {
	}

	public MaterialToLibraryActionInfo(String a0, String libName, String description) {
	}

	public String getLibraryDescription() {
		return null;
	}

	public String getLibraryName() {
		return null;
	}

	public String getTag() {
		return null;
	}
}
