// Stand-in for the platform's com.zentaria.nativeutil.properties.UnitCheck: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativeutil.properties;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.util.interfaces.IUnitConverter;

public class UnitCheck extends PropCheck {
	public UnitCheck() {
	}

	public UnitCheck(Object converter, PropFeature iPropFeature) {
	}

	protected String checkUnit(String string, int param) {
		return null;
	}

	public IUnitConverter getUnitConverter() {
		return null;
	}

	public String[][] getUnitError(String expr, int a1) {
		return null;
	}

	public boolean noUnitLabel() {
		return false;
	}
}
