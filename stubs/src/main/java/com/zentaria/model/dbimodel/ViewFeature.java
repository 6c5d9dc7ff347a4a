// Stand-in for the platform's com.zentaria.model.dbimodel.ViewFeature: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.dbimodel;

import java.util.List;

public class ViewFeature extends ViewBase {
	public ViewFeature() {
	}

	public List<String> getActiveProperties(boolean a0) {
		return new java.util.ArrayList<>();
	}

	public void initLocalProperties() {
	}

	public void safeSetLocalProperty(String a0, boolean isSketch) {
	}

	public void setCameraProjection(String string) {
	}
}
