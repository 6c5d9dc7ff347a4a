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

	/** The columns of a model input contribution row: the variable, the selection's name, ..., the providing entity's path. */
	public enum ModelInputCols {
		variable, selection, icon, provider, path;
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
