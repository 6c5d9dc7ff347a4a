// Stand-in for the platform's com.zentaria.widgets.menus.IQuickAccessSettingStorage: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.menus;

public interface IQuickAccessSettingStorage {
	public default String[] getDefaultItems() {
		return null;
	}

	public default String[] getItems() {
		return null;
	}

	public default boolean isControlledByPolicy() {
		return false;
	}

	public default void setItems(String[] res) {
	}
}
