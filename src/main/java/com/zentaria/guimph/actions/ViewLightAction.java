/*
 * Adds a light of the kind named by the operation ID to the view that contains the context item,
 * and places it from the current camera. Directional lights point opposite the camera target
 * vector, point lights are placed relative to the rotation point, and spot lights get both
 * settings. updateEnabled caps each view at eight lights.
 */
package com.zentaria.guimph.actions;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.util.CameraOrientation;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.View;
import com.zentaria.model.edit.operations.IGuiOperation;
import com.zentaria.model.operations.IViewOperation;
import com.zentaria.model.operations.operationID.ViewOperationID;
import com.zentaria.util.classes.UndoType;

import java.util.Locale;

public class ViewLightAction extends AbstractOperationAction {

    public ViewLightAction(IViewOperation operation, IGuiOperation lastCommand) {
        super("light_", operation, lastCommand);
        operationId = operation.getID();
    }

    @Override
    public String getNamePrefix() {
        return "light";
    }

    @Override
    protected void doAction() {
        View view = findView();
        if (view != null) {
            // The upper-cased operation ID must match a ViewOperationID constant name, otherwise
            // valueOf throws IllegalArgumentException.
            ViewOperationID lightType = ViewOperationID.valueOf(operationId.toUpperCase(Locale.ENGLISH));
            createLight(view, lightType);
        }        
    }
    
    private View findView() {
        View view = null;
        PrimitiveModelEntity child = (PrimitiveModelEntity)getTargetContext();
        // Climbs the containers from the context item to the nearest enclosing View, and returns
        // null when there is none.
        while( (child != null) && !(child instanceof View) ) {
            child = child.getContainer();
        }
        if (child instanceof View) {
            view = (View)child;
        }
        return view;
    }
    
    /**
     * Offsets the rotation point by one seventh of the camera position. For rotation point (1, 0,
     * 0) and position (14, 7, 0), the light lands at (3, 1, 0).
     */
    private static double[] computeLightPosition(CameraOrientation co) {
        final double reach = 7.0;
        double[] rotationPoint = co.getRotationPoint();
        double[] position = co.getPosition();
        return new double[] { 
            rotationPoint[0] + position[0] / reach, 
            rotationPoint[1] + position[1] / reach, 
            rotationPoint[2] + position[2] / reach 
        };
    }
    
    private void createLight(View view, ViewOperationID operation) {
        MphDesktopWindow desktop = getWindow();
        String uniqueTag = view.light().uniquetag(operation.getShortName());
        PropFeature light = view.light().create(uniqueTag, operation.toString());

        CameraOrientation co = new CameraOrientation(getWindow());
        // Any other operation kind leaves the new light with its default properties.
        switch (operation) {
            case DIRECTIONALLIGHT:
                double[] target = co.getTarget();
                target = com.zentaria.util.methods.VectorMath.scale(target, -1.0);
                light.set("direction", target);
                break;
            case POINTLIGHT:
                light.set("position", computeLightPosition(co));
                break;
            case SPOTLIGHT:
                light.set("direction", co.getTarget());
                light.set("position", computeLightPosition(co));
                break;
        }        
        // The axis view is refreshed from the model before focus moves to the new light.
        desktop.getMainGuiAxisView().updateViewFromModel();
        desktop.getModelContext().setContextAndSetFocus(light);
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    protected UndoType updateSequenceState() {
        return UndoType.ADD;
    }

    public void updateEnabled(boolean inModeCheck, View view) {
        if (view == null) {
            view = findView();
        }
        // Because == binds tighter than |, this reads as inModeCheck | (view == null), and either
        // condition enables the action. Otherwise the action stays enabled only while the view has
        // fewer than eight lights, so with eight lights it is disabled.
        boolean inViewMode = (inModeCheck | view == null) ? true : (view.light().getListView().size() < 8);
        setEnabled(inViewMode);
    }
}
