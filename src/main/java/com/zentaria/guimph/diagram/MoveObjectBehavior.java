package com.zentaria.guimph.diagram;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

/**
 * Moves a diagram object and clears the routing points of the streams attached to it.
 */
public class MoveObjectBehavior extends UndoableMouseHandler {

    @Override
    public void applyMouseBehavior(MouseBehaviorData data) {
        MphDesktopWindow mainWindow = getWindow();
        
        MouseBehaviorParameterData p = (MouseBehaviorParameterData )data;
        int id = p.getInt("objid");
        // Integer coordinates from the renderer are widened to double.
        double posx = p.getInt("x");
        double posy = p.getInt("y");
        
        // disable updates for just a moment, keeping the notifications (that we just need to flush later on)
        mainWindow.getGuiUpdateManager().getUpdateBlocker().block();
        try {
        
        DiagramFeatureIdMap idmap = mainWindow.getGuiModel().getDiagramFeatureMap();
        
        DiagramFeature feature = idmap.getFeature(id);
        
        feature.set("pos", new double[] {posx, posy});

        // The routing points will be reset if there are any connected streams
        int n = p.getInt("nconnected");
        // The first "nconnected" entries of "connectedids" are reset to an empty routing, so their
        // old bend points do not stay tied to the previous position.
        for(int i = 0; i < n; i++) {
            feature = idmap.getFeature(p.getIntArrayValue("connectedids", i));
            feature.set("routingpoints", new double[][] {});
        }

        } finally {
            mainWindow.getGuiUpdateManager().getUpdateBlocker().unblock();
        }
    }
}
