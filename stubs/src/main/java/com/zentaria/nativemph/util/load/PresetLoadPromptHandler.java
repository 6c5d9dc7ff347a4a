// Stand-in for the platform's com.zentaria.nativemph.util.load.PresetLoadPromptHandler: members that the GUI calls, with plain default behaviour.
package com.zentaria.nativemph.util.load;

public class PresetLoadPromptHandler extends LoadPromptHandler {
	public PresetLoadPromptHandler() {
	}

	public PresetLoadPromptHandler(boolean convertIfNeeded, boolean recovery) {
	}
}
