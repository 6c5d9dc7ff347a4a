// Stand-in for the platform's com.zentaria.application.util.FieldCollector: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyDescriptor;

public class FieldCollector {
	public FieldCollector() {
	}

	public static class FieldItem {
		public String description;

		public PropertyDescriptor propertyInfo;

		public Property.PropertyType propertyType;

		public FieldItem() {
		}

		public String getIcon() {
			return null;
		}

		public String getName() {
			return null;
		}
	}
}
