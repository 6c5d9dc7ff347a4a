// Stand-in for the platform's com.zentaria.application.util.shortcut.ShortcutButtonInfo: members that the GUI calls, with plain default behaviour.
package com.zentaria.application.util.shortcut;

import com.zentaria.model.dbimodel.ModelEntity;

public class ShortcutButtonInfo {
	public ShortcutButtonInfo() {
	}

	public static Object getIcon(ModelEntity entity) {
		return null;
	}

	public static Object getToolTip(ModelEntity entity) {
		return null;
	}
}
