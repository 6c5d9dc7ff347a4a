// Stand-in for the platform's com.zentaria.design.util.ApiVariables: members that the GUI calls, with plain default behaviour.
package com.zentaria.design.util;

import com.zentaria.applapi.variables.VariableDB;

public class ApiVariables {
	public static final VariableDB.ApiVar[] ALL = null;

	public ApiVariables() {
	}
}
