// Stand-in for the platform's com.zentaria.widgets.actions.CsActionContext: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

public class CsActionContext {
	public CsActionContext() {
	}

	public CsActionContext(CsActionContext.Type a0, String a1) {
	}

	public CsActionContext(CsActionContext.Type a0, String tag, Object parentTag) {
	}

	public enum Type {
		BUTTON, GLOBAL, GRAPHICS, LOCAL, MENU, PANEL, SECTION, SWITCH, TABLE, TOOLBAR, TREE, VIEW, WIDGET, f;
	}
}
