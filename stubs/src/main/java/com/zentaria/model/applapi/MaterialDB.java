// Stand-in for the platform's com.zentaria.model.applapi.MaterialDB: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class MaterialDB {
	public MaterialDB() {
	}

	/** Material resources: the name keys of material parts. */
	public enum MatRes {
		propertyGroup("Property_group");

		private final String descr;

		MatRes(String descr) {
			this.descr = descr;
		}

		public String descr() {
			return descr;
		}
	}

	public static class ModelInputCols {
		public static Placeholder_ModelInputCols_path path;

		public static Placeholder_ModelInputCols_selection selection;

		public static Placeholder_ModelInputCols_variable variable;

		public ModelInputCols() {
		}
	}

	public enum ModelInputPropID {
		minpGroup, minpRequested, minpVisibility, modified, quantity, showOnlyNeeded, value;

		public String getDescription() {
			return name();
		}

		public String getName() {
			return name();
		}
	}
}
