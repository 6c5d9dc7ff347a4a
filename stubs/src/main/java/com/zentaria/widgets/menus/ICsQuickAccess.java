// Stand-in for the platform's com.zentaria.widgets.menus.ICsQuickAccess: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public interface ICsQuickAccess {
	public default Object getIcon() {
		return null;
	}

	public default String getId() {
		return null;
	}

	public default Object getTag() {
		return null;
	}

	public default String getText() {
		return null;
	}

	public default boolean isInToolbar() {
		return false;
	}

	public default boolean isQuickAccessChecked() {
		return false;
	}
}
