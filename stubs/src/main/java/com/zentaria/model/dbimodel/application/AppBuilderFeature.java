// Stand-in for the platform's com.zentaria.model.dbimodel.application.AppBuilderFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel.application;

import com.zentaria.model.dbimodel.PropFeature;

public class AppBuilderFeature extends PropFeature {
	public AppBuilderFeature() {
	}

	public int getObjectID() {
		return 0;
	}

	public String getString(String a0) {
		return super.getString(a0);
	}

	public String getTag() {
		return super.getTag();
	}

	public boolean hasProperty(String a0) {
		return false;
	}

	public String tag() {
		return super.tag();
	}
}
