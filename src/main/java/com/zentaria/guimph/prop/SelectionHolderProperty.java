/*
 * Pairs a Selection with the base property widget support, keeping the selection fixed from
 * construction and exposing it through a getter.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.Selection;
import com.zentaria.nativeutil.properties.IEntityProperties;
import com.zentaria.nativeutil.properties.PropEditorRegistry;

public class SelectionHolderProperty
        extends PropWidgetBase {
    private Selection selection;

    public SelectionHolderProperty(PropEditorRegistry registry, Selection selection, IEntityProperties properties) {
        super(registry, properties);
        this.selection = selection;
    }

    public Selection getSelection() {
        return this.selection;
    }
}
