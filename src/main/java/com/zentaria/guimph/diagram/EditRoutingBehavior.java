/*
 * Applies edits made on the canvas to one stream's routing and connections. Each call first
 * replaces the stream's routing points with the "xpos"/"ypos" arrays sent by the client. Then the
 * action selects a further step: reconnecting both ends, changing one point, or removing the
 * stream. All model changes run with GUI updates blocked.
 */
package com.zentaria.guimph.diagram;

import com.zentaria.graphics.Geometry2D;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;

public class EditRoutingBehavior extends UndoableMouseHandler {	

    @Override
    public void applyMouseBehavior(MouseBehaviorData data) {
        MphDesktopWindow mainWindow = getWindow();
        
        MouseBehaviorParameterData p = (MouseBehaviorParameterData) data;
        String action = p.getString("action");
        int id = p.getInt("id");
        int posx = p.getInt("xcoord");
        int posy = p.getInt("ycoord");
        // Client coordinates arrive as ints and are stored as doubles; this position serves
        // "setpoint" and "addpoint" and, as pstart, the start point of "connectEnds".
        double[] position = new double[] {posx, posy};
        
        // look up the edited feature
        DiagramFeatureIdMap idmap = mainWindow.getGuiModel().getDiagramFeatureMap();
        DiagramFeature feature = idmap.getFeature(id);

        // disable updates for just a moment, keeping the notifications (that we just need to flush later on)
        mainWindow.getGuiUpdateManager().getUpdateBlocker().block();
        // The finally block releases the blocker even when an index check in DiagramConnections
        // throws.
        try {

        // update feature
        int n = p.getIntArraySize("xpos");
        
        
        // Every action first overwrites the routing points with the client's arrays, so pointid in
        // the actions below refers to this new array.
        double[][] rp = new double[n][2];
        for(int i = 0; i < n; i++) {
            rp[i][0] = p.getIntArrayValue("xpos", i);
            rp[i][1] = p.getIntArrayValue("ypos", i);
        }
        feature.set("routingpoints", rp);

        // For "connectEnds" a negative "sobj" or "eobj" leaves that end null, i.e. in free space
        // at its position.
        if(action.equals("connectEnds")) {
            Geometry2D.Point pstart = new Geometry2D.Point(posx, posy);
            Geometry2D.Point pend = new Geometry2D.Point(p.getInt("excoord"), p.getInt("eycoord"));
            
            int[] start = null;
            int startobj = p.getInt("sobj");
            if(startobj >= 0) {
                start = new int[2];
                start[0] = startobj;
                start[1] = p.getInt("sconn");
            }
            int[] end = null;
            int endobj = p.getInt("eobj");
            if(endobj >= 0) {
                end = new int[2];
                end[0] = endobj;
                end[1] = p.getInt("econn");
            }
            // update position and connection data
            DiagramConnections.updateConnections(feature, idmap, start, pstart, p.getInt("startconnectedstream"), end, pend, p.getInt("endconnectedstream"));
        } else if(action.equals("setpoint")) {
            // "setpoint" replaces just the point at pointid in the array stored above.
            feature.setIndex("routingpoints", position, p.getInt("pointid"));
        } else if(action.equals("addpoint")) {
            // With 2 stored points and pointid 1, the result has 3 points with the new one at
            // index 1; pointid may range from 0 to the stored count.
            DiagramConnections.insertRoutingPoint(feature, p.getInt("pointid"), position);            
        } else if(action.equals("removepoint")) {
            // pointid must be 0 to count-1, otherwise IllegalArgumentException.
            DiagramConnections.removeRoutingPoint(feature, p.getInt("pointid"));
        } else if(action.equals("removestream")) {
            // The physics' diagram handler performs the removal.
            DiagramConnections.removeConnection(feature);
        } else if(action.equals("setroutingpoints")) {
            // the routing points were already set above
        }

        } finally {
            mainWindow.getGuiUpdateManager().getUpdateBlocker().unblock();
        }
    }
}
