// Stand-in for the platform's com.zentaria.model.dbimodel.design.DesignEntity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.design;

public class DesignEntity extends DesignEntityList {
	public DesignEntity() {
	}

	public Object getDefaultName() {
		return null;
	}

	public String getDisplayString() {
		return null;
	}

	public String tag() {
		return null;
	}
}
