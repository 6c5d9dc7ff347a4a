// Stand-in for the platform's com.zentaria.util.methods.CollectionUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.methods;

import com.zentaria.model.edit.util.ShowExpandType;

public class CollectionUtil {
	public CollectionUtil() {
	}

	public static boolean contains(Object showExpandTypes, ShowExpandType showExpandType) {
		return false;
	}
}
