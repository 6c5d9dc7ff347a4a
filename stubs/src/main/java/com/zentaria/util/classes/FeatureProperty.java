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

	/** The property of the feature: owner and property name. */
	public static Object create(PropFeature f, String a1) {
		FeatureProperty<Object, Object> property = new FeatureProperty<>(f, a1);
		property.owner = f;
		property.property = a1;
		return property;
	}

	public static FeatureProperty<String, Integer> of(String geomTag, int sDim) {
		return new FeatureProperty<>(geomTag, sDim);
	}
}
