// Stand-in for the platform's com.zentaria.model.util.UnitUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.util;

import com.zentaria.util.interfaces.IUnitConverter;

public class UnitUtil {
	public UnitUtil() {
	}

	public static IUnitConverter getUnitConverter() {
		return null;
	}
}
