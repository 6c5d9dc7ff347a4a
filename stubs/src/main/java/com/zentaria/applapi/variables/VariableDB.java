// Stand-in for the platform's com.zentaria.applapi.variables.VariableDB: members that the GUI calls, with plain default behaviour.
package com.zentaria.applapi.variables;

public class VariableDB {
	public VariableDB() {
	}

	public enum ApiRes {
		LAYERED_SHELL, USER_CONTROLLED, y;

		public static Placeholder_ApiRes_cl cl;

		public static Placeholder_ApiRes_dZ dZ;

		public static Placeholder_ApiRes_eb eb;

		public String shortName() {
			return null;
		}
	}

	public static class ApiVar {
		public ApiVar() {
		}

		public String descr() {
			return null;
		}

		public String name() {
			return null;
		}
	}
}
