// Stand-in for the platform's com.zentaria.application.util.AddinImporter: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.application.util.AddinInfo;
import com.zentaria.model.dbimodel.PropFeature;

public class AddinImporter {
	public AddinImporter() {
	}

	public AddinImporter(AddinInfo addin, Runnable a1) {
	}

	public PropFeature createFeature() {
		return null;
	}
}
