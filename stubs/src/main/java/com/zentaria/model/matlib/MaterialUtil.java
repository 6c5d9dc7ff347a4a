// Stand-in for the platform's com.zentaria.model.matlib.MaterialUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;

public class MaterialUtil {
	public MaterialUtil() {
	}

	/** A new material in the list, in the component of geomNode ("" global), named and with the property groups of the library material. */
	@SuppressWarnings("unchecked")
	public static Material addMaterialToModel(MaterialList materialList, MaterialNode material2Add, String uniquetag, String geomNode) {
		Material material = materialList.create(uniquetag, "Common", geomNode);
		material.label(material2Add.getDescription());
		for (java.util.Map.Entry<String, String> group : material2Add.getMaterialInfo().entrySet()) {
			com.zentaria.model.dbimodel.MaterialModel created = material.propertyGroup().create(group.getKey(), group.getValue());
			material2Add.getGroupProperties().getOrDefault(group.getKey(), java.util.Map.of()).forEach((name, value) -> created.set(name, (Object) value));
		}
		return material;
	}

	/** The rows and columns a size text ends in ("3x3", "DIAGONAL3x3"); {0, 0} for a text that names no size. */
	public static int[] stringToSize(String a0) {
		java.util.regex.Matcher size = java.util.regex.Pattern.compile("(\\d+)x(\\d+)$").matcher(a0 == null ? "" : a0.trim());
		return size.find() ? new int[] {Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2))} : new int[] {0, 0};
	}

	public enum MAT_INFO_TYPE {
		;

		public String getDescr() {
			return name();
		}

		public static Object getDescriptions() {
			return null;
		}

		public static MaterialUtil.MAT_INFO_TYPE getType(String type) {
			return null;
		}

		public static Object getTypes() {
			return null;
		}
	}

	public static class PgCol {
		public static Placeholder_PgCol_info info;

		public static Placeholder_PgCol_pName pName;

		public PgCol() {
		}
	}
}
