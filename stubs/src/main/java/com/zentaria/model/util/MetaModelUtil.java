// Stand-in for the platform's com.zentaria.model.util.MetaModelUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

public class MetaModelUtil {
	public MetaModelUtil() {
	}

	public enum META_EVENT_INFO {
		MODIFY_PERMANENT, READ_PERMANENT;
	}

	public static class TypeFilter {
		public TypeFilter() {
		}

		public TypeFilter(String a0) {
		}
	}
}
