// Stand-in for the platform's com.zentaria.model.application.util.ApplicationCommandManager: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.application.util;

public class ApplicationCommandManager {
	public ApplicationCommandManager() {
	}
}
