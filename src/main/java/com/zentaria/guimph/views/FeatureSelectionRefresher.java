package com.zentaria.guimph.views;

/** Interface for components which need to handle updating the feature selection mode rendering. */
public interface FeatureSelectionRefresher
{
	public boolean isRefresherActive();

	public void showFeatureSelection(boolean show);

	/**
	 * Number of active selections this refresher currently handles.
	 */
	public int getNumberOfHandledActiveSelections();
}
