/*
 * Declares the host side of feature selection: it lists add-to-selection actions, takes additions
 * by target string, and keeps a registry of refreshers that report state changes and counts of the
 * active selections they handle.
 */
package com.zentaria.guimph.views;

import com.zentaria.guimph.actions.AddToFeatureSelectionActionInfo;

import java.util.List;

/** The host for feature selection. */
public interface FeatureSelectionHost
{
	public List<AddToFeatureSelectionActionInfo> getAddToSelectionActions();

	public void addToFeatureSelection(String target);

	public void updateExternalSelectStateModeHandler();

	public List<FeatureSelectionRefresher> getFeatureSelectionRefreshers();

	public void registerFeatureSelectionRefresher(FeatureSelectionRefresher refresher);

	public void unregisterFeatureSelectionRefresher(FeatureSelectionRefresher refresher);

	public void refresherStateChanged();

	public int getNumberOfRefresherHandledActiveSelections();
}
