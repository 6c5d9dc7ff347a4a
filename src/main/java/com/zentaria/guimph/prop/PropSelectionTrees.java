/*
 * Binds a string-array property to a SelectionTreesFactory pair of trees. attach takes the window
 * from a TableImportProp host, and getWidget builds the trees once and wires both move handlers to
 * applyEdit. update loads the property's names into the selected tree, and applyEdit writes the
 * selected names back as the new value. update and applyEdit do nothing until the widget has been
 * built and a property is bound.
 */
package com.zentaria.guimph.prop;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.nativeutil.properties.IAnnotation;
import com.zentaria.nativeutil.properties.PropertyBinding;
import com.zentaria.propwidgets.PropWidget2;
import com.zentaria.propwidgets.PropWidgetHost;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsGridPanel;
import com.zentaria.widgets.CsLabel;
import com.zentaria.widgets.CsWidget;

/**
 * Property widget that edits a string array with a pair of selection trees (see
 * SelectionTreesFactory). The property value lists the names in the selected tree, and moving
 * names between the trees writes that list back to the property.
 */
public class PropSelectionTrees extends PropWidget2 implements SelectionTreesFactory.TreeHost {

    private final IAnnotation.WidgetSize height;
    private final IAnnotation.WidgetSize width;
    private final String hint;
    /**
     * Set by attach from a TableImportProp host. The trees read their model through it, so the
     * widget is built only after attach.
     */
    private MphDesktopWindow window;
    private SelectionTreesFactory trees;
    private CsGridPanel panel;

    public PropSelectionTrees(String name, IAnnotation.WidgetSize height, IAnnotation.WidgetSize width, String hint) {
        super(name);
        this.height = height;
        this.width = width;
        this.hint = hint;
        setTag(getPropName() + "_trees");
    }

    @Override
    public DesktopWindow getDesktop() {
        return window;
    }

    @Override
    public Model getApplication() {
        // Null until attach has set the window.
        return window != null ? window.getModel() : null;
    }

    @Override
    public CsWidget getWidget() {
        // Built once. Both move directions write the selected names back to the property.
        if (panel == null) {
            // Both sizes are converted to pixels with ActionUtils.getPixelWidth when the trees are
            // built.
            trees = new SelectionTreesFactory(this, getTag(), ActionUtils.getPixelWidth(width),
                    ActionUtils.getPixelWidth(height));
            SelectionTreesFactory.TreeMoveHandler writeBack = tree -> applyEdit();
            trees.setMoveRightHandler(writeBack);
            trees.setMoveLeftHandler(writeBack);
            panel = new CsGridPanel();
            int row = 0;
            // The hint, when there is one, goes above the trees.
            if (hint != null) {
                panel.add(new CsLabel(hint), row++, 0);
            }
            panel.add(trees.buildPanel(), row, 0);
        }
        return panel;
    }

    /**
     * Shows the names of the property value in the selected tree and reloads both trees.
     */
    @Override
    protected void update() {
        PropertyBinding binding = getProperty();
        if (binding == null || trees == null) {
            return;
        }
        // The selected tree is cleared first so names no longer in the value disappear; a null
        // array leaves it empty.
        trees.clearSelected();
        String[] names = binding.getStringArray();
        if (names != null) {
            trees.showSelected(names);
        }
        // Runs after the selected names are set, also when the value is null.
        trees.loadValues();
    }

    @Override
    protected void applyEdit() {
        PropertyBinding binding = getProperty();
        if (binding != null && trees != null) {
            // The whole selected list replaces the value; nothing is merged.
            binding.set(trees.getSelectedNames());
        }
    }

    @Override
    public void attach(PropWidgetHost ui) {
        super.attach(ui);
        // Any other host leaves window as it was, so getDesktop and getApplication keep their
        // earlier result.
        if (ui instanceof TableImportProp) {
            window = ((TableImportProp) ui).getWindow();
        }
    }
}
