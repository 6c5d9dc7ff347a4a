/*
 * Places a new object on the diagram at the clicked position, in one of three ways. An empty
 * feature id creates a hub through DiagramConnections. A singleton feature gets a new diagram
 * object inside each existing physics feature of that id. Any other feature gets a new physics
 * feature whose first diagram feature is positioned and then selected. Each path runs with GUI
 * updates blocked; a failed creation is removed before the FlException is rethrown.
 */
package com.zentaria.guimph.diagram;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.DiagramFeatureList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.DiagramOperationID;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.util.exceptions.FlException;

import java.util.Iterator;
import java.util.List;

public class PlaceObjectBehavior extends UndoableMouseHandler {
	
	public PlaceObjectBehavior() {
	}
	
	@Override
	public void applyMouseBehavior(MouseBehaviorData data) {
		MphDesktopWindow mainWindow = getWindow();
		
	   
        // block update
		mainWindow.getGuiUpdateManager().getUpdateBlocker().block();
		
		// Returns and exceptions inside still pass through the finally block, which unblocks
		// updates.
		try {
			Physics currentPhysics = mainWindow.getGuiModel().getCurrentPhysics();
	        if(currentPhysics == null) {
	            return;
	        }
	        PhysicsFeatureList physicsFeatureList;
	        // For a sub-physics its enclosing physics' list is searched and extended.
	        if(currentPhysics instanceof SubPhysicsFeatureData) {
	            physicsFeatureList = ((SubPhysicsFeatureData )currentPhysics).getPhysics().feature();
	        } else {
	            physicsFeatureList = currentPhysics.feature();
	        }


			String newItemName = null;
			PhysicsFeature newPhysicsFeature = null;
			DiagramFeature newDiagramFeature = null;
			
			MouseBehaviorParameterData p = ( MouseBehaviorParameterData )data;       
			String applFeatureID = p.getString("featureId");
			String applFeatureShortName = p.getString("featureShortName");
			// Integer client coordinates are widened to doubles for the "pos" values.
			double posx = p.getInt("xcoord");
			double posy = p.getInt("ycoord");
			
			boolean singleton = p.getBoolean("singleton");

			// An empty feature id stands for a hub at the clicked point.
			if (applFeatureID.isEmpty()){			
				DiagramConnections.createDiagramHub(currentPhysics, posx, posy);
			}
			else{
				// In singleton mode no physics feature is created; existing ones are reused.
				if (singleton){
					DiagramFeatureList diagramFeatureList = null;
					try {
						Iterator iterator = physicsFeatureList.iterator();
						while(iterator.hasNext()) {
							PhysicsFeature feature = (PhysicsFeature) iterator.next();
							// Every physics feature with a matching id gets its own new diagram
							// object.
							if (feature.getApplfeatureID().equals(applFeatureID)) {

								// Create a diagramFeature of type="diagramObject"
								newPhysicsFeature = feature;
								
								diagramFeatureList = newPhysicsFeature.getApplmode().diagram().feature();

								// The diagram object is created in the diagram list of that
								// feature's own applmode, named after its diagram entity, placed
								// at the click, unrotated and unflipped.
								newItemName = diagramFeatureList.uniquetag(DiagramOperationID.DIAGRAMOBJECT.getShortName());
								newDiagramFeature = diagramFeatureList.create(newItemName, DiagramOperationID.DIAGRAMOBJECT.toString());
								newDiagramFeature.setPhysicsFeature(newPhysicsFeature);

								newDiagramFeature.set("name", feature.getApplfeature().getDiagramFeatureInfo().getDiagramEntityName());
								newDiagramFeature.set("pos", new double[] {posx, posy});
								newDiagramFeature.set("rotation", 0);
								newDiagramFeature.set("horizontal_flip", false);
								newDiagramFeature.set("vertical_flip", false);
							}
						}
						// The singleton path ends here whether or not any feature matched.
						return;
					}
					catch(FlException e) {
						// On failure only the diagram object created last is removed.
						if(newDiagramFeature != null) {
							diagramFeatureList.remove(newItemName);
						}
						throw e;
					}
				}
				// create new ApplFeature and DiagramFeature to model
				if(newPhysicsFeature == null) {
					try {
						// The new physics feature brings its own diagram features; the first one
						// is positioned like a singleton object.
						newItemName = physicsFeatureList.uniquetag(applFeatureShortName);
						newPhysicsFeature = physicsFeatureList.create(newItemName, applFeatureID);          		


						List<DiagramFeature> diagramFeatureList = newPhysicsFeature.getDiagramFeatures();
						if(diagramFeatureList.size() < 1) {
							System.out.println("No diagram features created?");
						}

						DiagramFeature newFeature = diagramFeatureList.get(0);
						newFeature.set("pos", new double[] {posx, posy});
						newFeature.set("rotation", 0);          
						newFeature.set("horizontal_flip", false);
						newFeature.set("vertical_flip", false);  

						// Select the new feature.
						mainWindow.getModelContext().setContext(newPhysicsFeature);
					}
					catch(FlException e) {
						// The whole new physics feature is removed by its tag before rethrowing.
						if(newPhysicsFeature != null) {
							physicsFeatureList.remove(newItemName);
						}
						throw e;
					}
				}

			}
			
		} finally {
			mainWindow.getGuiUpdateManager().getUpdateBlocker().unblock();
		}
	}
}
