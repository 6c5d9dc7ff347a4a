// Stand-in for the platform's com.zentaria.model.matlib.MaterialUtil: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.matlib;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialList;

public class MaterialUtil {
	public MaterialUtil() {
	}

	public static Material addMaterialToModel(MaterialList materialList, MaterialNode material2Add, String uniquetag, String geomNode) {
		return null;
	}

	public static int[] stringToSize(String a0) {
		return new int[0];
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
