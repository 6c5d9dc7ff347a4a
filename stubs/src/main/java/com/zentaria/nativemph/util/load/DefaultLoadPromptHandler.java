// Stand-in for the platform's com.zentaria.nativemph.util.load.DefaultLoadPromptHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.util.load;

public class DefaultLoadPromptHandler extends LoadPromptHandler {
	public DefaultLoadPromptHandler() {
	}
}
