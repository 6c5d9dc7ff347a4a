/*
 * Adds the widget named by the action info's widget tag to the feature selection of whichever
 * feature view is current when the action runs.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.views.FeatureSelectionHost;
import com.zentaria.util.classes.UndoType;
import com.zentaria.widgets.CsIcon;

public class AddToFeatureSelectionAction  extends MphBaseAction {
    
    private final String widgetTag;
    
    public AddToFeatureSelectionAction(AddToFeatureSelectionActionInfo actionInfo) {
        super(actionInfo.getTag(), actionInfo.getText(), new CsIcon("add_to_list.png"));
        widgetTag = actionInfo.getWidgetTag();
    }

    @Override
    protected void doAction() {
        //Get current view
        FeatureSelectionHost currentView = (FeatureSelectionHost)getWindow().getFeatureViewManager().getCurrentView();
        // The current view must implement FeatureSelectionHost, otherwise the cast above throws
        // ClassCastException.
        currentView.addToFeatureSelection(widgetTag);
        
    }

    @Override
    public UndoType getUndoType() {
        return UndoType.ADD;
    }

    public boolean cacheAction() {
        return false;
    }
    
}
