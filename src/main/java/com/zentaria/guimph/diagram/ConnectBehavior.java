/*
 * Turns a stream-drawing gesture on the diagram canvas into model changes, handling two client
 * actions in turn. On "startplaced" it only asks DiagramConnections for the ports where the stream
 * may end and sends them back to the canvas as mouse-behavior data. On "endplaced" it creates the
 * stream's diagram feature, either as a plain diagram connection or through a new physics feature,
 * and then lets DiagramConnections.updateConnections store both ends. GUI updates stay blocked for
 * the whole call and are released in a finally block.
 */
package com.zentaria.guimph.diagram;

import com.zentaria.graphics.Geometry2D;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.DiagramFeatureList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.DiagramOperationID;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorDiagramStreamData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.util.exceptions.FlException;

import java.util.List;

public class ConnectBehavior extends UndoableMouseHandler {
	
	public ConnectBehavior() {
	}
	  
    @Override
    public void applyMouseBehavior(MouseBehaviorData data) {

        MphDesktopWindow mainWindow = getWindow();

        // block update
        mainWindow.getGuiUpdateManager().getUpdateBlocker().block();
       
        // The finally block unblocks updates, so the early returns below (no current physics, an
        // ignored action, the end of "startplaced") and any thrown exception still release the
        // blocker.
        try {
            Physics currentPhysics = mainWindow.getGuiModel().getCurrentPhysics();     
            if(currentPhysics == null) {
                return;
            }
            PhysicsFeatureList physicsFeatureList;
            // For a sub-physics the feature list of its enclosing physics is used, so a new
            // physics feature is created in that list and removed from it on failure.
            if(currentPhysics instanceof SubPhysicsFeatureData) {
                physicsFeatureList = ((SubPhysicsFeatureData )currentPhysics).getPhysics().feature();
            } else {
                physicsFeatureList = currentPhysics.feature();
            }

            // These stay null unless the "endplaced" branch creates a physics feature; the catch
            // block tests newPhysicsFeature to decide whether to roll back.
            String newItemName = null;
            PhysicsFeature newPhysicsFeature = null;
            MouseBehaviorParameterData p = (MouseBehaviorParameterData )data;
            try {
                // "startplaced" changes no model data: the valid end ports, pairs of diagram
                // feature id and connection point index, go back to the canvas so it can show
                // where the stream may be dropped.
                if(p.getString("action").equals("startplaced")) {
                    MouseBehaviorDiagramStreamData d = new MouseBehaviorDiagramStreamData();
                    String streamType = p.getString("streamType");
                    DiagramFeatureIdMap idmap = mainWindow.getGuiModel().getDiagramFeatureMap();
                    int startobj = p.getInt("sobj");
                    // A negative "sobj" means the stream starts in free space, so the ports are
                    // asked for with a null object and connector -1.
                    if(startobj >= 0) {
                        int startconn = p.getInt("sconn");
                        DiagramFeature obj = idmap.getFeature(startobj);
                        int[][] endconnects = DiagramConnections.getValidEndPorts(currentPhysics, streamType, obj, startconn, idmap);

                        d.setValidConnections(endconnects);
                    } else {
                        int[][] endconnects = DiagramConnections.getValidEndPorts(currentPhysics, streamType, null, -1, idmap);
                        d.setValidConnections(endconnects);
                    }
                    mainWindow.getMainAxis().getCanvas3d().modifyMouseBehavior(getMouseBehaviorType(), d);
                    return;
                }
                // Only "endplaced" goes on to change the model; any other action does nothing.
                if(!p.getString("action").equals("endplaced")) {
                    return;
                }
                DiagramFeature feature;
                // An empty "featureId" means a plain stream line: a diagram connection is created
                // directly in the current physics' diagram list.
                if(p.getString("featureId").equals("")) {
                    DiagramFeatureList diagramFeatureList = currentPhysics.diagram().feature();
                    newItemName = diagramFeatureList.uniquetag(DiagramOperationID.DIAGRAMCONNECTION.getShortName());
                    feature = diagramFeatureList.create(newItemName, DiagramOperationID.DIAGRAMCONNECTION.toString());


                    String streamType = p.getString("streamType");
                    // The stream type is stored as the feature's "name"; an empty type is stored
                    // as "default".
                    if("".equals(streamType)) {
                        streamType = "default";
                    }
                    feature.set("name", streamType);
                } else {
                    // Otherwise a physics feature of the given id is created, and the first
                    // diagram feature it holds becomes the stream to connect.
                    newItemName = physicsFeatureList.uniquetag(p.getString("featureShortName"));
                    newPhysicsFeature = physicsFeatureList.create(newItemName, p.getString("featureId"));

                    List<DiagramFeature> llist = newPhysicsFeature.getDiagramFeatures();
                    if(llist.size() < 1) {
                        throw new RuntimeException("Internal error");
                    }

                    feature = llist.get(0);
                }

                Geometry2D.Point pstart = new Geometry2D.Point(p.getInt("sposx"), p.getInt("sposy"));
                Geometry2D.Point pend = new Geometry2D.Point(p.getInt("eposx"), p.getInt("eposy"));

                DiagramFeatureIdMap idmap = mainWindow.getGuiModel().getDiagramFeatureMap();
                // Each end becomes {object id, connector} or stays null for free space; for
                // example sobj=3, sconn=1 gives start={3,1}, while sobj=-1 leaves start null.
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
                // The "startconnectedstream" and "endconnectedstream" values are ids of streams
                // the ends were dropped on, negative when none.
                DiagramConnections.updateConnections(feature, idmap, start, pstart, p.getInt("startconnectedstream"), end, pend, p.getInt("endconnectedstream"));
                
               
            } catch(FlException e1) {
                // Only a newly created physics feature is removed before the exception is
                // rethrown.
                if(newPhysicsFeature != null) {
                    physicsFeatureList.remove(newItemName);
                }
                throw e1;
            }
        } finally {
            mainWindow.getGuiUpdateManager().getUpdateBlocker().unblock();
        }
    }
}
