// Stand-in for the platform's com.zentaria.model.dbimodel.ViewBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

public class ViewBase extends PropFeature {
	public ViewBase() {
	}

	public boolean getBoolean(String a0) {
		return false;
	}

	public boolean hasProperty(String a0) {
		return false;
	}


	public boolean isNew() {
		return false;
	}

	public void setIsNew(boolean a0) {
	}
}
