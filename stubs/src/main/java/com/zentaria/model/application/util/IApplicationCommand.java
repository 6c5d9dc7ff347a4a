// Stand-in for the platform's com.zentaria.model.application.util.IApplicationCommand: members that the GUI calls, with plain default behaviour.
package com.zentaria.model.application.util;

public class IApplicationCommand {
	public IApplicationCommand() {
	}
}
