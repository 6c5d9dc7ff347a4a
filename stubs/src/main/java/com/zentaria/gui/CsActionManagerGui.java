// Stand-in for the platform's com.zentaria.gui.CsActionManagerGui: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.widgets.actions.CsActionManager;
import com.zentaria.widgets.actions.ICsKeyboardAcceleratorHandler;

public class CsActionManagerGui extends CsActionManager {
	public CsActionManagerGui() {
	}

	public CsActionManagerGui(DesktopWindow a0, ICsKeyboardAcceleratorHandler keyboardAcceleratorHandler) {
	}

	public void initialize(DesktopWindow a0) {
	}
}
