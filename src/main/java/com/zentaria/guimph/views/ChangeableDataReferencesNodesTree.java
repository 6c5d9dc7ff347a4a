/*
 * Shows a data reference tree that is visible only while a named property of the watched object
 * equals an expected string. The visibility is checked when the tree is shown and again on each
 * event for that property.
 */
package com.zentaria.guimph.views;

import com.zentaria.model.operations.operationID.AppOperationID;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsTree;
import com.zentaria.widgets.CsWidget;

public class ChangeableDataReferencesNodesTree extends DataReferenceNodesTree {

    private String propertyName;
    private String expectedValue;

    public ChangeableDataReferencesNodesTree(String tag, String layoutFill, String layoutHints, CsWidget owner, String propertyName, String expectedValue, AppOperationID... supportedBindings) {
        super(tag, layoutFill, layoutHints, owner, supportedBindings);
        this.propertyName = propertyName;
        this.expectedValue = expectedValue;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Uses the property object from the base class; a null or different current value hides
        // the tree.
        setVisible(expectedValue.equals(propertyObject.getString(propertyName)));
    }

    @Override
    protected String[] getPropertyNames() {
        // Adds the watched property to the base class's list, so that its change events reach
        // onPropertyEvent.
        return (String[]) ActionUtils.concatenate(new String[][]{super.getPropertyNames(), {propertyName}});
    }

    @Override
    protected void onPropertyEvent(EventWrapper event) {
        // Events for any other property are ignored here and do not go to the base handler.
        if (propertyName.equals(event.getPropName())) {
            setVisible(expectedValue.equals(getEventValue(event)));
        }
    }

    private Object getEventValue(EventWrapper event) {
        // Property events carry the new value in a different accessor than other events, so both
        // kinds are handled.
        if (event.isPropertyEvent()) {
            return event.getNewPropertyValue();
        }
        return event.getNewValue();
    }
    
    @Override
    protected void configureTree(CsTree tree) {
        super.configureTree(tree);
        // The tree is given a square preferred size based on the small tree size.
        tree.setPreferredSize(CsTree.Size.SMALL.getPixels(), CsTree.Size.SMALL.getPixels());
    }
}
