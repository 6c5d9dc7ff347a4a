/*
 * Push action that shows the preferences dialog without blocking. It reuses a view already
 * registered under the 'preferences' tag, and otherwise builds a runtime variant when running in
 * the runtime environment or the normal view when not. It reports no model change, keeps no saved
 * state and stays enabled while its parent is disabled.
 */
package com.zentaria.guimph.actions;

import com.zentaria.gui.views.AbstractView;
import com.zentaria.guimph.views.PreferenceRuntimeView;
import com.zentaria.guimph.views.PreferenceView;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;
import com.zentaria.widgets.actions.CsAction;

/**
 * Opens the preferences dialog.
 *
 */
public class PreferencesAction extends MphBaseAction {
	
	
	public static final String VIEW_TAG = "preferences";
	public static final String LABEL = "Preferences";
	public static final String ICON_FILE = "zentaria_preferences.png";
	
	/**
	 * Instantiates a new preferences action.
	 */
	public PreferencesAction() {
		// The same tag serves as the action identifier and as the view lookup key in doAction().
		// The menu text gets a trailing ellipsis, while the tooltip uses the plain label.
		super(VIEW_TAG, CsAction.ActionType.PUSH, LABEL+"...", new CsIcon(ICON_FILE), LABEL);
	}

	
	@Override
	protected void doAction() {
		AbstractView view = getWindow().getViewManager().getView(VIEW_TAG);
		if (view == null) {
			if (com.zentaria.nativeutil.runtime.RuntimeEnvironment.isRuntime()) {
				view = new PreferenceRuntimeView(getWindow());
			} else {
				view = new PreferenceView(getWindow());
			}
		}	
		getWindow().getViewManager().showDialogAsync(view);
	}

	@Override
	public UndoType getUndoType() {
		return UndoType.NO_CHANGE;
	}

	@Override
	public void updateSavedState() {
		// Intentionally empty
	}
	

	@Override
	public boolean allowEnabledWhileParentDisabled() {
		return true;
	}
}
