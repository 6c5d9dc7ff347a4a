/*
 * Binds a geometry selection property to one entry of a geometry sequence widget and reports which
 * feature in that sequence is current. Binding takes the selection info, sequence, selection and
 * desktop window from the widget before the base class binding runs. The feature index comes from
 * where the sequence's current item sits in its linear feature list.
 */
package com.zentaria.guimph.prop;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomObjectSelection;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.AbstractCsListBox;
import com.zentaria.widgets.CsTree;

public class GeomFeatureProperty
        extends GeomSelectionPropertyBase {
    public GeomFeatureProperty(String tag, String label, ISelectionFilter.SelectionType[] selTypes,
                               int[] entityTags, AbstractCsListBox.Size minEntities,
                               AbstractCsListBox.Size maxEntities, CsTree.Size treeMinEntities,
                               CsTree.Size treeMaxEntities, String ix) {
        super(tag, label, selTypes, entityTags, minEntities, maxEntities, treeMinEntities,
                treeMaxEntities, ix);
    }

    /**
     * Casts the widget to SequenceEntryWidget, so binding any other widget type throws
     * ClassCastException. The selection info, selection, sequence and window are all filled first,
     * so they are already set when the base class binding runs.
     */
    @Override
    public void bindProperty(PropWidget widget) {
        GeomSequencePropWidget.SequenceEntryWidget
                sequenceWidget =
                (GeomSequencePropWidget.SequenceEntryWidget) widget;
        this.selectionInfo = widget.getAnnotations().getSelectionInfo();
        GeomSequence
                sequence =
                sequenceWidget.getSequence();
        this.selection = ((GeomObjectSelection) sequenceWidget.getSelection());
        setSequence(sequence);
        this.window = sequenceWidget.getDesktopWindow();
        super.bindProperty(widget);
    }

    @Override
    protected GeomFeature getGeomFeature() {
        return null;
    }

    /**
     * Converts the zero-based position of the current item in the sequence's linear feature list
     * to a one-based number. For example, a current item at position 2 gives 3.
     */
    @Override
    protected int getFeatureIndex() {
        return getSequence().getFeatureLinear().index(getSequence().current()) + 1;
    }
}
