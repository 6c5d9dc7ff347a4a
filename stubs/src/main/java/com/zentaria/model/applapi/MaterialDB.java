// Stand-in for the platform's com.zentaria.model.applapi.MaterialDB: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class MaterialDB {
	public MaterialDB() {
	}

	public static class MatRes {
		public static Placeholder_MatRes_propertyGroup propertyGroup;

		public MatRes() {
		}
	}

	public static class ModelInputCols {
		public static Placeholder_ModelInputCols_path path;

		public static Placeholder_ModelInputCols_selection selection;

		public static Placeholder_ModelInputCols_variable variable;

		public ModelInputCols() {
		}
	}

	public static class ModelInputPropID {
		public static Placeholder_ModelInputPropID_minpGroup minpGroup;

		public static Placeholder_ModelInputPropID_minpRequested minpRequested;

		public static Placeholder_ModelInputPropID_minpVisibility minpVisibility;

		public static Placeholder_ModelInputPropID_modified modified;

		public static Placeholder_ModelInputPropID_quantity quantity;

		public static boolean showOnlyNeeded;

		public static Placeholder_ModelInputPropID_value value;

		public ModelInputPropID() {
		}
	}
}
