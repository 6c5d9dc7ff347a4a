// Stand-in for the platform's com.zentaria.widgets.actions.ICsActionCommandStackHelper: members that the GUI calls, with plain default behaviour.
package com.zentaria.widgets.actions;

public interface ICsActionCommandStackHelper {
	public default void onCancel() {
	}
}
