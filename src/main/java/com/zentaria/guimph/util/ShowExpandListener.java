package com.zentaria.guimph.util;

import com.zentaria.model.edit.util.ShowExpandType;

/**
 * Listener for changes of the show and expand settings of a GUI model.
 */
public interface ShowExpandListener {

	/**
	 * The types this listener is notified about.
	 */
	ShowExpandType[] getShowExpandTypes();

	/**
	 * Called with the new setting when the setting of one of the listener's types changes.
	 */
	void handleEvent(ShowExpandType type, boolean newSetting);
}
