// Stand-in for the platform's com.zentaria.model.applapi.VariableInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.applapi;

public class VariableInfo {
	public VariableInfo() {
	}

	public static class AddMultipleRule {
		public static Placeholder_AddMultipleRule_all all;

		public AddMultipleRule() {
		}
	}
}
