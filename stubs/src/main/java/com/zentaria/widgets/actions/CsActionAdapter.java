// Stand-in for the platform's com.zentaria.widgets.actions.CsActionAdapter: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

public interface CsActionAdapter {
	public default void actionPerformed(CsActionEvent e) {
	}

	public default void updateIcon(CsActionEvent e) {
	}
}
