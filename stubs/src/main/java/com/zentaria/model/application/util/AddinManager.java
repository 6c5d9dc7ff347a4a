// Stand-in for the platform's com.zentaria.model.application.util.AddinManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.application.util;

import com.zentaria.model.dbimodel.PropFeature;
import java.util.List;

public class AddinManager {
	public AddinManager() {
	}

	public void clearReadErrors() {
	}

	public static String getAction(AddinInfo.AddinFeatureType addinType, PropFeature targetFeature) {
		return null;
	}

	public AddinInfo getAddinInfo(String flatFileName) {
		return null;
	}

	private static AddinManager instance;

	public static AddinManager getInstance() {
		if (instance == null) {
			instance = new AddinManager();
		}
		return instance;
	}

	public List<String> getReadErrors() {
		return java.util.Collections.emptyList();
	}

	public void resetClientAddins() {
	}
}
