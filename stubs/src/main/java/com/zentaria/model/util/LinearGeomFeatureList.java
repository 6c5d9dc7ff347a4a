// Stand-in for the platform's com.zentaria.model.util.LinearGeomFeatureList: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.GeomFeature;
import java.util.List;

public class LinearGeomFeatureList {
	public LinearGeomFeatureList() {
	}

	public GeomFeature feature(String key) {
		return null;
	}

	public GeomFeature get(int index2) {
		return null;
	}

	public int index(String prefin) {
		return 0;
	}

	public int size() {
		return 0;
	}

	public List<String> tags() {
		return new java.util.ArrayList<>();
	}
}
