// Stand-in for the platform's com.zentaria.gui.DesktopAction: members that the GUI calls, with plain default behaviour.
package com.zentaria.gui;

import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

public class DesktopAction extends CsAction {
	private DesktopWindow desktop;

	public DesktopAction() {
	}

	public DesktopAction(String id, String a1, CsIcon csIcon) {
		super(id, a1, csIcon);
	}

	public DesktopAction(String id, CsAction.ActionType type, String text, CsIcon icon, int keyAccelerator, String toolTip) {
		super(id, text, icon);
		setActionType(type);
	}

	protected void doAction() {
	}

	/** Binds the action to the window whose action manager holds it, then runs the initialize hook. */
	void attach(DesktopWindow window) {
		this.desktop = window;
		initialize(window);
	}

	@Override
	protected com.zentaria.widgets.recorder.WidgetRecorder getActionRecorder() {
		return desktop == null ? null : desktop.getWidgetRecorder();
	}

	@Override
	protected void actionPerformed() {
		doPerformAction();
	}

	protected void doPerformAction() {
		doAction();
	}

	public DesktopWindow getDesktop() {
		return desktop;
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
