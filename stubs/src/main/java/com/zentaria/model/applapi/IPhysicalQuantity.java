// Stand-in for the platform's com.zentaria.model.applapi.IPhysicalQuantity: a quantity of the stand-in quantity catalogue
// (PhysicalQuantityManager): field name, description, variable name, symbol, unit, default value, size, category.
package com.zentaria.model.applapi;

import com.zentaria.util.license.LicenseType;
import org.eclipse.core.runtime.IConfigurationElement;

public class IPhysicalQuantity {
	private IConfigurationElement entry;

	public IPhysicalQuantity() {
	}

	IPhysicalQuantity(IConfigurationElement entry) {
		this.entry = entry;
	}

	public String descr() {
		return entry.getAttribute("descr");
	}

	/** The quantity's dimension, given by its unit. */
	public Object dimension() {
		return entry.getAttribute("unit");
	}

	public String fieldName() {
		return entry.getAttribute("field");
	}

	public Object getCategory() {
		return PQCategory.valueOf(entry.getAttribute("category"));
	}

	/** The default value, one cell per component (size rows x columns). */
	public String[][] getDefaultValue() {
		int[] size = size();
		String[][] value = new String[size[0]][size[1]];
		for (String[] row : value) {
			java.util.Arrays.fill(row, entry.getAttribute("default"));
		}
		return value;
	}

	public boolean hasSameID(Object a0) {
		return a0 instanceof IPhysicalQuantity && fieldName().equals(((IPhysicalQuantity) a0).fieldName());
	}

	public boolean isMaterialProp() {
		return false;
	}

	public boolean isValidForModeInput() {
		return "true".equals(entry.getAttribute("modelinput"));
	}

	/** Whether the value (a String[] of components or a String[][]) is the default value. */
	public boolean sameDefaultValue(Object val) {
		String[] values = val instanceof String[][] ? java.util.Arrays.stream((String[][]) val).flatMap(java.util.Arrays::stream).toArray(String[]::new) : (String[]) val;
		return java.util.Arrays.stream(values).allMatch(v -> entry.getAttribute("default").equals(v == null ? null : v.trim()));
	}

	public int[] size() {
		String size = entry.getAttribute("size") == null ? "1x1" : entry.getAttribute("size");
		return new int[] {Integer.parseInt(size.split("x")[0]), Integer.parseInt(size.split("x")[1])};
	}

	public String symbol() {
		return entry.getAttribute("symbol");
	}

	public String varName() {
		return entry.getAttribute("var");
	}

	public String toString() {
		return fieldName();
	}

	public enum PQCategory {
		GENERAL("General"), THERMAL("Heat_transfer"), ELECTROMAGNETIC("Electromagnetics"), FLUID("Fluid_flow"), CHEMICAL("Chemical_species");

		public static final LicenseType.Category HIDDEN = null;

		private final String descr;

		PQCategory(String descr) {
			this.descr = descr;
		}

		public Object getDescr() {
			return descr;
		}

		public String getIcon() {
			return "material.png";
		}
	}
}
