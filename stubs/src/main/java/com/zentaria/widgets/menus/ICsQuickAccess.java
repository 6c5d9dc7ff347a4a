// Stand-in for the platform's com.zentaria.widgets.menus.ICsQuickAccess: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public interface ICsQuickAccess {
	public default Object getIcon() {
		return null;
	}

	/** The tag the quick-access settings keep: an action's quick-access tag. */
	public default String getId() {
		return this instanceof com.zentaria.gui.ToggleDesktopAction ? ((com.zentaria.gui.ToggleDesktopAction) this).getActionTag() : null;
	}

	public default Object getTag() {
		return null;
	}

	public default String getText() {
		return null;
	}

	/** Whether the toolbar shows the item: an action says whether it is in the quick access. */
	public default boolean isInToolbar() {
		return this instanceof com.zentaria.gui.ToggleDesktopAction && ((com.zentaria.gui.ToggleDesktopAction) this).isInQuickAccess();
	}

	public default boolean isQuickAccessChecked() {
		return isInToolbar();
	}
}
