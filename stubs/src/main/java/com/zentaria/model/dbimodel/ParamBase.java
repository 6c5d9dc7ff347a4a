// Stand-in for the platform's com.zentaria.model.dbimodel.ParamBase: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class ParamBase extends ModelParam {
	public ParamBase() {
	}

	public void clear() {
	}

	public ModelParamGroupList getGroups() {
		return group();
	}

	public Object group(String target) {
		return group().get(target);
	}

	public boolean isVisible() {
		return false;
	}

	public String label() {
		return super.label();
	}

	public void setVisible(boolean a0) {
	}
}
