// Stand-in for the platform's com.zentaria.util.application.ApplicationApiClassType: members that the GUI calls, with plain default behaviour.
package com.zentaria.util.application;

public enum ApplicationApiClassType {
	FORM;
}
