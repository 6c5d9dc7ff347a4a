/*
 * Edits one side of a Pair, the source or the destination, as a selection field inside a domain
 * feature group. The side is fixed at construction. The pair comes from the PairPropWidget passed
 * to setProperties and is dropped again in clearProperties. An inner delegate, returned by
 * getDelegate, reads the chosen side of the current pair, keeps the picking mode in step with its
 * lock state and builds a swap tool bar. A static flag, set while the constructor runs, decides
 * whether that tool bar is placed in the panel.
 */
package com.zentaria.guimph.views;

import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guimph.prop.PairPropWidget;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.Pair;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.selections.ISelectionFilter;
import com.zentaria.nativeutil.properties.PropSet;
import com.zentaria.propwidgets.PropWidget;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsToolBar;
import com.zentaria.widgets.menus.CsToolBarManager;

/**
 * Group for defining source or destination for an identity/contact pair.
 */
public class PairDomainFeatureGroup extends DomainFeatureGroup
{
    /**
     * Built in addSwapToolBar; setProperties uses it, so the tool bar must exist before properties
     * are set.
     */
    private CsToolBar toolBar;

    private final boolean isSource;
    private Pair pair;

    /**
     * Static, so every instance sees the value left by the most recently constructed one.
     */
    private static boolean swapEnabled;
    private final PairSelectionHelper selectionHelper;

    /**
     * Creates a pair selection group that selects either the source or the
     * destination entities of the Pair.
     */
    public PairDomainFeatureGroup(SelectionFieldBuilder builder, boolean isSource) {
        super(withSwapFlag(builder,isSource));
        this.isSource = isSource;
        selectionHelper = new PairSelectionHelper(builder, null);
    }

    // Runs before the super constructor, so the flag is set when the swap tool bar is built.
    private static SelectionFieldBuilder withSwapFlag(SelectionFieldBuilder builder, boolean isSource) {
        swapEnabled = isSource;
        return builder;
    }

    @Override
    public void setProperties(PropWidget properties) {
        PairPropWidget pair = (PairPropWidget) properties;
        toolBar.setActionManager(pair.getWindow().getActionManager());
        // The pair is stored before the superclass call, so getSelectionValue already returns the
        // new side during that call.
        this.pair = pair.getPair();
        super.setProperties(properties);
    }

    @Override
    public void clearProperties(PropWidget ownerPropWidget) {
        // Cleared first, so getSelectionValue returns null while the superclass clears.
        pair = null;
        super.clearProperties(ownerPropWidget);
    }

    /**
     * Selection delegate for the Pair's source or destination selection.
     */
    private class PairSelectionHelper extends GroupDelegate {
        public PairSelectionHelper(SelectionFieldBuilder builder, PropSet ownerProperties) {
            super(builder, ownerProperties);
        }

        @Override
        public Selection getSelectionValue() {
            // Source when isSource is true, destination otherwise; null while no pair is set.
            if (pair != null) {
                return isSource ? pair.source() : pair.destination();
            }
            return null;
        }

        @Override
        protected boolean isInModel() {
            return pair.isInModel();
        }

        @Override
        public void refreshSelection() {
            super.refreshSelection();

            // While the field has focus, the picking mode follows the lock: a locked selection
            // gives LOCKED, any other gives DEFAULT.
            updateSelectionState();
            if (hasFocus()) {
                if (getSelectionValue().isLocked()) {
                    setPickingMode(SelectionMode.PickingMode.LOCKED);
                } else {
                    setPickingMode(SelectionMode.PickingMode.DEFAULT);
                }
            }
        }

        @Override
        protected int addSwapToolBar(CsGridPanel panel, int position, ISelectionFilter entityFilter) {
            // The tool bar is always built, but it is placed only when swapEnabled is true; the
            // separator and spacing are added either way.
            toolBar = new CsToolBar(wizardController + "_swap", CsToolBar.Orientation.HORIZONTAL);
            CsToolBarManager toolBarMgr = new CsToolBarManager();
            toolBarMgr.addToolBar("bar");
            toolBarMgr.addAction("pair_swap", "bar");
            toolBar.addToolBar("bar", toolBarMgr);

            panel.addSeparator();
            panel.setSpacing(4);
            // Example: position 3 with swap on puts the bar at row 3 and returns 4; with swap off
            // it returns 3 unchanged.
            if (swapEnabled) {
                panel.addSpanning(toolBar, position++, 0, 1, 3);
            }
            return position;
        }

        @Override
        public AbstractSelection getSelection() {
            // Null whenever no pair is set, as in getSelectionValue.
            return getSelectionValue();
        }
    }

    @Override
    protected FeatureDelegate getDelegate() {
        return selectionHelper;
    }

}
