// Stand-in for the platform's com.zentaria.graphics.DocImageSettings: members that the GUI calls, with plain default behaviour.
package com.zentaria.graphics;

import com.zentaria.util.interfaces.DisplaySettings;

public class DocImageSettings extends DisplaySettings {
	public DocImageSettings() {
	}

	public DocImageSettings(DocImageSettings.DocImageSize valueOf) {
	}

	public enum DocImageSize {
		;
	}
}
