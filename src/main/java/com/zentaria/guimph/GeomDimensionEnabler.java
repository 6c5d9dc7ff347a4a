/*
 * Enables or disables a toggle action from the geometry of the current model node.
 * attachGuiListener registers a listener on the window's GUI event manager that reacts only to
 * current-model-node changes and passes the new node to updateEnabled. updateEnabled enables the
 * action when a node exists, its geometry's space dimension reaches minDimension and, if
 * meshRequired is set, the geometry has at least one mesh.
 */
package com.zentaria.guimph;

import com.zentaria.gui.ActionEnabler;
import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.ToggleDesktopAction;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelNode;

/**
 * Helper class to enable/disable actions based on the dimension of the current selected geometry.
 */
public class GeomDimensionEnabler extends ActionEnabler<ToggleDesktopAction> {
    
    /** The minimum geometry dimension. */
    private int minDimension = -1;
    
    /** A mesh is required for the geometry. */
    private boolean meshRequired = false;
    
    public GeomDimensionEnabler(ToggleDesktopAction menuAction) {
        super(menuAction);
    }
    
    public GeomDimensionEnabler(ToggleDesktopAction menuAction, int minDimension) {
        super(menuAction);
        this.minDimension = minDimension;
    }
    
    public GeomDimensionEnabler(ToggleDesktopAction menuAction, int minDimension, boolean meshRequired) {
        super(menuAction);
        this.minDimension = minDimension;
        this.meshRequired = meshRequired;
    }
    
    public void attachGuiListener(DesktopWindow desktopWindow) {
        ((MphDesktopWindow)desktopWindow).getGuiEventManager().addListener(new IGuiEventListener() {
            @Override
            public void handleGuiEvent(GuiEvent event) {
                if (GuiEvent.Type.CURRENTMODELNODECHANGED.equals(event.getType())) {
                    updateEnabled(event.getModelNode());
                }
            }
        });
    }
    
    protected void updateEnabled(ModelNode node) {
        GeomSequence geom = null;
        if (node != null) {
            geom = node.getGeom();
        }
        // A node without geometry counts as dimension 0, so with the default minDimension of -1
        // any non-null node passes; with minDimension 2 and a 1D geometry, 1 >= 2 is false and the
        // action is disabled.
        int dim = (geom!=null) ? geom.getSDim() : 0;
        boolean mesh = true;
        if (meshRequired) {
            mesh = geom!=null && geom.meshes().length > 0;
        }
        menuAction.setEnabled(node!=null && dim >= minDimension && mesh);
    }
}
