// Stand-in for the platform's com.zentaria.util.classes.FeatureProperty: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.classes;

import com.zentaria.model.dbimodel.PropFeature;

public class FeatureProperty<T, U> {
	public T first;

	public Object owner;

	public Object property;

	public U second;

	public FeatureProperty() {
	}

	public FeatureProperty(T first, U second) {
		this.first = first;
		this.second = second;
	}

	public static Object create(PropFeature f, String a1) {
		return null;
	}

	public static FeatureProperty<String, Integer> of(String geomTag, int sDim) {
		return null;
	}
}
