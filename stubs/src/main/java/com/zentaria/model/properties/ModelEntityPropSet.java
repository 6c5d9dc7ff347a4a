// Stand-in for the platform's com.zentaria.model.properties.ModelEntityPropSet: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.properties;

import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class ModelEntityPropSet extends PropEditorRegistry {
	public ModelEntityPropSet() {
	}

	public boolean getExpanded(String a0) {
		return false;
	}

	public String getGroupDescription(String a0) {
		return null;
	}

	public String[] getGroupProperties(String a0) {
		return new String[0];
	}

	public String getName() {
		return null;
	}

	public boolean getOneColumn(String a0) {
		return false;
	}

	public String[] getPropertyGroups() {
		return new String[0];
	}
}
