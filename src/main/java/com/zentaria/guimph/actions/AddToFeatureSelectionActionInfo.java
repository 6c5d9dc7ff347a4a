/*
 * Action descriptor of type ADD_TO_FEATURE_SELECTION that carries a display text and a widget tag
 * alongside the key given to CsActionInfo; both values are fixed at construction.
 */
package com.zentaria.guimph.actions;

import com.zentaria.widgets.actions.CsActionInfo;

public class AddToFeatureSelectionActionInfo extends CsActionInfo {
    
    private final String text;
    private final String widgetTag;

    public AddToFeatureSelectionActionInfo(String key, String text, String widgetTag) {
        super(key, CsActionInfo.Type.ADD_TO_FEATURE_SELECTION);
        this.text = text;
        this.widgetTag = widgetTag;
    }

    public String getText() {
        return text;
    }
    
    public String getWidgetTag() {
         return widgetTag;
    }
}
