// Stand-in for the platform's com.zentaria.gui.DesktopAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DesktopAction extends CsAction {
	public DesktopAction() {
	}

	public DesktopAction(String id, String a1, CsIcon csIcon) {
	}

	public DesktopAction(String id, CsAction.ActionType type, String text, CsIcon icon, int keyAccelerator, String toolTip) {
	}

	protected void doAction() {
	}

	protected void doPerformAction() {
		doAction();
	}

	public DesktopWindow getDesktop() {
		return null;
	}

	protected void initialize(DesktopWindow window) {
	}

	public CsAction.TooltipMode getTooltipMode() {
		return null;
	}

	public UndoType getUndoType() {
		return null;
	}
}
