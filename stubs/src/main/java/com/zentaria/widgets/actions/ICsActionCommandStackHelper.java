// Stand-in for the platform's com.zentaria.widgets.actions.ICsActionCommandStackHelper: runs actions as commands on the window's command stack.
package com.zentaria.widgets.actions;

public interface ICsActionCommandStackHelper {
	/** Runs the action's executor as one command (one undo step). */
	public default void execute(CsActionExecutor executor) {
		executor.execute();
	}

	public default void onCancel() {
	}
}
