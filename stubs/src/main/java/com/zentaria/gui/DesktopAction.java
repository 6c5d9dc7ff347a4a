// Stand-in for the platform's com.zentaria.gui.DesktopAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DesktopAction {
	public DesktopAction() {
	}

	public DesktopAction(String id, String a1, CsIcon csIcon) {
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	public CsAction.TooltipMode getTooltipMode() {
		return null;
	}

	public UndoType getUndoType() {
		return null;
	}
}
