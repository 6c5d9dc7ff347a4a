// Stand-in for the platform's com.zentaria.application.util.AppDataItems: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.nativeutil.properties.Property;

public class AppDataItems {
	public AppDataItems() {
	}

	public static class Item {
		public Object annotations;

		public String description;

		public ModelEntity entity;

		public int index;

		public Object propertyType;

		public Item() {
		}

		public Item(Property metaProperty, int col, PropFeature feature, String dim) {
		}

		public Item(String prop, Object a1) {
		}
	}
}
