// Stand-in for the platform's com.zentaria.application.util.ApplicationApiUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util;

import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.PropertyDescriptor;

public class ApplicationApiUtil {
	public ApplicationApiUtil() {
	}

	public static class ApiItem {
		public String description;

		public PropertyDescriptor descriptor;

		public Property.PropertyType type;

		public ApiItem() {
		}

		public String getIcon() {
			return null;
		}

		public String getName() {
			return null;
		}
	}
}
