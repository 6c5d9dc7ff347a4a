/*
 * Feature group for a feature's appearance settings. It asks the model to refresh colors when the
 * feature changes and shows itself only when the feature can carry color. setProperties binds a
 * PropFeature, registers model handlers for property and move events and a GUI listener, and
 * computes visibility. clearProperties removes them again and clears the feature. Model events,
 * selection-dimension GUI events and output-combo changes all lead to refreshColors or
 * updateVisibility. A builder passed to setNamedSelectionInfo is used up at the next readValues,
 * which hooks this group to that builder's output combo.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.prop.SelectionHolderProperty;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NODE_EVENT_TYPES;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.EventWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.propwidgets.Property;
import com.zentaria.util.methods.ActionUtils;
import com.zentaria.widgets.CsComboBox;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.events.CsSelectionEvent;
import com.zentaria.widgets.events.ICsSelectionListener;

public class AppearanceFeatureGroup extends FeatureGroup implements IGuiEventListener, IEventHandler, ICsSelectionListener {
    /**
     * Set in setProperties and reset to null in clearProperties, so handlers that fire later see
     * null and skip their work.
     */
    private PropFeature feature;
    protected MphDesktopWindow desktopWindow;
    /**
     * Pending builder whose output combo still needs this listener, cleared once attached.
     */
    private SelectionFieldBuilder namedSelectionInfo;

    public AppearanceFeatureGroup(String format, String label, CsWidget parent, boolean hasApply, boolean hasReset) {
        super(format, label, parent, hasApply, hasReset);
    }

    @Override
    public void setProperties(Property prop) {
        super.setProperties(prop);
        this.desktopWindow = (MphDesktopWindow)this.getDesktop();
        // The property must be a SelectionHolderProperty or a SelectionEntityProperty, and its value a
        // PropFeature. Any other type throws ClassCastException.
        if (prop instanceof SelectionHolderProperty) {
            this.feature = (PropFeature)((SelectionHolderProperty)prop).getSelection();
        } else {
            this.feature = (PropFeature)((SelectionEntityProperty)prop).getEntity();
        }

        EventManagerWrapper mgr = new EventManagerWrapper(this.desktopWindow.getModel());
        // Handles permanent modifications of any property on the feature. Materials get no move
        // handler.
        mgr.addPropertyQueuedEventHandler(this.feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
        if (!(this.feature instanceof Material)) {
            mgr.addEntityQueuedEventHandler(this.feature, "move", this, NODE_EVENT_TYPES.MOVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        }

        this.desktopWindow.getGuiEventManager().addListener(this);
        this.updateVisibility();
    }

    @Override
    public void readValues() {
        this.attachNamedSelection();
        super.readValues();
    }

    /**
     * Attaches the listener once and then drops the builder, so later reads add nothing until
     * setNamedSelectionInfo is called again.
     */
    private void attachNamedSelection() {
        if (this.namedSelectionInfo != null) {
            this.getOutputCombo().addSelectionListener(this);
            this.namedSelectionInfo = null;
        }

    }

    /**
     * The combo name is the builder's name plus "_output_combo", so "sel" gives
     * "sel_output_combo". namedSelectionInfo must not be null here.
     */
    private CsComboBox getOutputCombo() {
        return this.namedSelectionInfo.getFeatureGroup().getContentPanel().getComboBox(this.namedSelectionInfo.getName() + "_output_combo");
    }

    @Override
    public void clearProperties(Property prop) {
        super.clearProperties(prop);
        EventManagerWrapper mgr = new EventManagerWrapper(this.desktopWindow.getModel());
        mgr.removePropertyQueuedEventHandler(this.feature, "anyProp", this, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT, new String[0]);
        mgr.removeEntityQueuedEventHandler(this.feature, "move", this, NODE_EVENT_TYPES.MOVE, MetaModelUtil.META_EVENT_INFO.MODIFY_PERMANENT);
        this.desktopWindow.getGuiEventManager().removeListener(this);
        this.feature = null;
    }

    public PrimitiveModelEntity getOwner() {
        return null;
    }

    public void handleEvent(NodeEvent e) {
        EventWrapper event = new EventWrapper(e);
        this.handleEventWrapper(event);
    }

    /**
     * Moves always refresh colors, while property changes refresh them only when affectsColoring
     * agrees.
     */
    private void handleEventWrapper(EventWrapper e) {
        if (e.getEventType() == NODE_EVENT_TYPES.MOVE) {
            this.refreshColors();
        } else if (this.affectsColoring(e.getPropName())) {
            this.refreshColors();
        }

    }

    /**
     * A geometry feature asks its operation about the property, and any other feature counts every
     * property as affecting coloring.
     */
    private boolean affectsColoring(String propName) {
        if (this.feature instanceof GeomFeature) {
            IGeomOperation op = ((GeomFeature)this.feature).getOperation();
            return op.affectsColoring(propName);
        } else {
            return true;
        }
    }

    private void refreshColors() {
        // Skipped after clearProperties or when the feature is no longer in its model.
        if (this.feature != null && this.feature.isInModel()) {
            this.feature.getModel().fireDirtyColorsOrMaterials();
        }

    }

    @Override
    public void handleGuiEvent(GuiEvent e) {
        if (e.getType() == GuiEvent.Type.GEOMSELECTIONDIMENSIONCHANGED || e.getType() == GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED) {
            this.updateVisibility();
        }

    }

    /**
     * The checks go in order. A Selection or a feature with a selection is visible when its
     * maximum dimension is at least 2. A geometry-selection operation is visible only when it
     * supports color, any other geometry feature is always visible, and anything else, including
     * null, is hidden.
     */
    private void updateVisibility() {
        boolean isVisible = false;
        if (this.feature instanceof Selection) {
            isVisible = ActionUtils.maxDimension(((Selection)this.feature).dimension()) >= 2;
        } else if (this.feature != null && this.feature.hasSelection()) {
            isVisible = ActionUtils.maxDimension(this.feature.selection().dimension()) >= 2;
        } else if (this.feature instanceof GeomFeature) {
            IGeomOperation op = ((GeomFeature)this.feature).getOperation();
            if (op.isGeomSelection()) {
                isVisible = op.supportsColor(true);
            } else {
                isVisible = true;
            }
        }

        this.setVisible(isVisible);
    }

    public void setNamedSelectionInfo(SelectionFieldBuilder namedSelectionInfo) {
        this.namedSelectionInfo = namedSelectionInfo;
    }

    @Override
    public void selectionChanged(CsSelectionEvent e) {
        this.refreshColors();
        this.updateVisibility();
    }
}
