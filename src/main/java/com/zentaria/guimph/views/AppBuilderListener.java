/*
 * Declares a listener for app builder events that extends the model context listener with its app
 * builder feature, a refresh callback, selection state read as integer sets and a matrix, and
 * setters for feature mode, selected cell, handled actions and features.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.application.AppBuilderFeature;
import com.zentaria.widgets.events.ICsModelContextListener;

import java.util.List;
import java.util.Set;

/**
 * A listener of events in the app builder.
 */
public interface AppBuilderListener extends ICsModelContextListener {
	public AppBuilderFeature getAppBuilderFeature();

	public void onRefresh();
	
	public Set<Integer> getHandledSelections();
	
	public Set<Integer> getFeatureSelections();

	public int[][] getSelectionMatrix();
	
	public void setFeatureMode(boolean flag);
	
	public void setSelectedIndex(int row, int column);
	
	public void setHandled(int action, boolean handled);
	
	public void setFeatures(List<PropFeature> selectionFeatures);
}
