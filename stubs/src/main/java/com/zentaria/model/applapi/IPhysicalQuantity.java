// Stand-in for the platform's com.zentaria.model.applapi.IPhysicalQuantity: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;

public class IPhysicalQuantity {
	public IPhysicalQuantity() {
	}

	public String descr() {
		return null;
	}

	public Object dimension() {
		return null;
	}

	public String fieldName() {
		return null;
	}

	public Object getCategory() {
		return null;
	}

	public Object[][] getDefaultValue() {
		return null;
	}

	public boolean hasSameID(Object a0) {
		return false;
	}

	public boolean isMaterialProp() {
		return false;
	}

	public boolean isValidForModeInput() {
		return false;
	}

	public boolean sameDefaultValue(Object val) {
		return false;
	}

	public int[] size() {
		return new int[0];
	}

	public String symbol() {
		return null;
	}

	public String varName() {
		return null;
	}

	public enum PQCategory {
		;

		public static final LicenseType.Category HIDDEN = null;

		public Object getDescr() {
			return null;
		}

		public String getIcon() {
			return null;
		}
	}
}
