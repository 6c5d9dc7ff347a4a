/*
 * Draws the ball or box of a selection feature in the graphics while this feature group is shown,
 * and clears it when the group is hidden. setProperties caches the feature, its operation id and
 * the geometry's space dimension, then subscribes to every property change of the feature;
 * clearProperties unsubscribes. Property events run on the SWT display thread and, when a radius,
 * position or min/max value changes, rebuild the shape from the current values. Every redraw fires
 * a shape event, an axis-view event and a repaint, in that order.
 */
package com.zentaria.guimph.selection;

import com.zentaria.core.selection.SelectionOperationID;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.internal.events.IPropertyEventHandler;
import com.zentaria.model.internal.events.PROPERTY_EVENT_TYPES;
import com.zentaria.model.internal.events.PropertyEvent;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.AxisViewRenderDataEvent;
import com.zentaria.nativeutil.data.BallBoxRenderData;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.propwidgets.PropertyProvider;
import com.zentaria.widgets.CsWidget;

import org.eclipse.swt.widgets.Display;

public class BallBoxFeatureGroup extends FeatureGroup implements IPropertyEventHandler {

    /**
     * Number of coordinates read per point, taken from the geometry of the feature's parent model;
     * it indexes into "xyz", so it must not exceed 3.
     */
    private int spaceDimension;
    private SelectionFeature selectionFeature;
    private String operationID;

    public BallBoxFeatureGroup(String tag, String caption, CsWidget inner, boolean allowContract, boolean initiallyExpanded) {
        super(tag, caption, inner, allowContract, initiallyExpanded);
    }

    @Override
    public void onShow() {
        super.onShow();
        updateRenderData();
    }

    @Override
    public void onHide() {
        super.onHide();
        clearRenderData();
    }

    @Override
    public void setProperties(PropertyProvider properties) {
        super.setProperties(properties);
        // The provider must be a SelectionEntityProperty wrapping a SelectionFeature, otherwise
        // these casts throw ClassCastException.
        SelectionEntityProperty guiProp = (SelectionEntityProperty) properties;
        selectionFeature = (SelectionFeature) guiProp.getEntity();
        operationID = selectionFeature.getOperationID();
        spaceDimension = selectionFeature.getParentModel().getGeom().getSdim();
        MphDesktopWindow window = (MphDesktopWindow) getDesktop();
        // Registers for all property types, so onPropertyChanged has to filter the names itself.
        window.getModel().getModelEventManager().addPropertyClientEventHandler(selectionFeature, PROPERTY_EVENT_TYPES.ANYPROPERTY, this);
    }

    @Override
    public void clearProperties(PropertyProvider properties) {
        super.clearProperties(properties);
        MphDesktopWindow window = (MphDesktopWindow) getDesktop();
        // Unregisters with the same feature, type and handler as setProperties, so this must run
        // before the field is set to null.
        window.getModel().getModelEventManager().removePropertyClientEventHandler(selectionFeature, PROPERTY_EVENT_TYPES.ANYPROPERTY, this);
        selectionFeature = null;
    }

    public boolean disposeOnUndoRedo() {
        return true;
    }

    public boolean triggerDuringUndoRedo() {
        return false;
    }

    public void handleEvent(final PropertyEvent event) {
        // syncExec blocks the calling thread until the display thread has run the update, so the
        // render events are fired from the display thread.
        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                onPropertyChanged(event);
            }
        });
    }

    private void onPropertyChanged(PropertyEvent event) {
        String name = event.getPropName();
        // Matches the ball radius "r" and names such as "posx", "ymin" or "zmax"; any other
        // property change leaves the drawing as it is.
        if ("r".equals(name) || name.startsWith("pos") || name.endsWith("min") || name.endsWith("max")) {
            updateRenderData();
        }
    }

    /**
     * Reads operationID and selectionFeature, so setProperties must have run first. With a space
     * dimension of 2 a ball reads "posx" and "posy", and a box reads "xmin", "ymin", "xmax" and
     * "ymax".
     */
    private void updateRenderData() {
        String axes = "xyz";
        // a ball is given by radius and position, anything else by a min/max box
        if (operationID.equals(SelectionOperationID.BALL.getId())) {
            double r = selectionFeature.getDouble("r");
            double[] pos = new double[spaceDimension];
            for (int i = 0; i < spaceDimension; i++) {
                pos[i] = selectionFeature.getDouble("pos" + axes.charAt(i));
            }
            fireRenderEvents(r, pos, null, null);
        } else {
            double[] min = new double[spaceDimension];
            double[] max = new double[spaceDimension];
            for (int i = 0; i < spaceDimension; i++) {
                min[i] = selectionFeature.getDouble(Character.toString(axes.charAt(i)) + "min");
                max[i] = selectionFeature.getDouble(Character.toString(axes.charAt(i)) + "max");
            }
            fireRenderEvents(0d, null, min, max);
        }
    }

    private void clearRenderData() {
        fireRenderEvents(0d, null, null, null);
    }

    /**
     * A non-null ballPos gives a ball with ballRadius; otherwise a non-null min gives a box from
     * min and max; otherwise an empty shape of spaceDimension is sent, which is how
     * clearRenderData erases the drawing.
     */
    private void fireRenderEvents(double ballRadius, double[] ballPos, double[] min, double[] max) {
        MphDesktopWindow window = (MphDesktopWindow) getDesktop();
        RenderDataEventManager eventManager = window.getRenderingDataEventManager();

        BallBoxRenderData selectedBalls;
        if (ballPos != null) {
            selectedBalls = new BallBoxRenderData(ballPos, ballRadius);
        } else {
            if (min != null) {
                selectedBalls = new BallBoxRenderData(min, max);
            } else {
                selectedBalls = new BallBoxRenderData(spaceDimension);
            }
        }
        eventManager.fireRenderingEvent(new RenderDataEvent(selectedBalls, RenderDataEvent.EventType.SELECTION_SHAPE));
        eventManager.fireRenderingEvent(new AxisViewRenderDataEvent(RenderDataEvent.TargetType.GRAPHICS, spaceDimension));
        eventManager.fireRenderingEvent(new RepaintRenderDataEvent());
    }
}
