package com.zentaria.guimph.views;

import com.zentaria.widgets.CsGridPanel;

/**
 * Interface for classes that create a {@link CsGridPanel}.
 */
public interface GridPanelHost
{
	/**
	 * Updates the displayed grid panel. The other methods reload icons, clear rows, relayout,
	 * create, show and reset it.
	 */
	public abstract void updateView();

	/**
	 * Reloads all icons.
	 */
	public abstract void reloadLibrary();

	/**
	 * clears the rows inside the matrix layout
	 */
	public abstract void clearRows();

	/**
	 * Sizes the content of the grid panel
	 */
	public abstract void relayout();

	/**
	 * Removes the preference change listeners.
	 */
	public abstract void removePreferenceListeners();

	/**
	 * Sets up the construction of the panel
	 */
	public abstract CsGridPanel createPanel();

	/**
	 * Sets up the display of the panel
	 */
	public abstract void showPanel();

	/**
	 * Resets the panel.
	 */
	public abstract void resetPanel();
}
