/*
 * Responds to a mouse pick in the diagram view by selecting what was picked. The first picked
 * object drives everything: if it has a physics feature, that feature becomes the model context
 * and the model tree follows. Then a follow-up mouse behavior is installed on the main axis
 * canvas, either moving a diagram object or modifying a stream's connection. Last, a selection
 * marking event and then a repaint are fired at the main axis, and the marking is unset when
 * nothing was picked.
 */
package com.zentaria.guimph.selection;

import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.diagram.DiagramConnections;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.selection2.WindowMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.util.RenderDataEventManager;
import com.zentaria.nativeutil.data.DiagramMarkingData;
import com.zentaria.nativeutil.data.RenderDataEvent;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.renderer.server.graphics3d.SceneGraphObjectEnums;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorDiagramStreamData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.renderer.server.mouse.MouseBehaviorPickedObjectsData;
import com.zentaria.renderer.server.mouse.MouseBehaviorType;

public class DiagramMouseActionHandler extends WindowMouseHandler
{
  public void handleMouseActionData(MouseBehaviorData data)
  {
    if (data != null)
    {
      DiagramMarkingData marking = null;
      // The data is cast without a check, so any other MouseBehaviorData subtype ends in a
      // ClassCastException.
      MouseBehaviorPickedObjectsData picked = (MouseBehaviorPickedObjectsData)data;
      MphDesktopWindow window = getWindow();
      if (picked.getNumberOfPickedObjects() > 0)
      {
        // Only index 0 is read; any further picked objects are ignored throughout the method.
        PhysicsFeature physicsFeature = window.getGuiModel().getDiagramFeatureMap().getFeature(picked.getObjectId(0)).getPhysicsFeature();
        if (physicsFeature != null)
        {
          window.getModelContext().setContext(physicsFeature);
          window.getModelTree().updateSelection();
        }
        MouseBehaviorParameterData parameters = new MouseBehaviorParameterData();
        if (picked.getObjectType(0) == SceneGraphObjectEnums.PickedObjectType.DiagramObject)
        {
          parameters.set("objid", picked.getObjectId(0));
          window.getMainAxis().getCanvas3d().addMouseBehaviorWithDefaultHandler(MouseBehaviorType.DiagramObjectMove, parameters);
        }
        else if (picked.getObjectType(0) == SceneGraphObjectEnums.PickedObjectType.DiagramStream)
        {
          MouseBehaviorDiagramStreamData streamData = new MouseBehaviorDiagramStreamData();
          streamData.setStreamId(picked.getObjectId(0));
          // A point pick records the point id and precomputes the ports the dragged end may
          // connect to; the last argument is true only when the part id is -1.
          if (picked.getPartType(0) == SceneGraphObjectEnums.PickedPartType.DiagramStreamPoint)
          {
            streamData.setPointId(picked.getPartId(0));
            DiagramFeatureIdMap featureMap = window.getGuiModel().getDiagramFeatureMap();
            DiagramFeature feature = featureMap.getFeature(picked.getObjectId(0));
            streamData.setValidConnections(DiagramConnections.getValidPorts2(feature, feature.getString("name"), featureMap, picked.getPartId(0) == -1));
          }
          else if (picked.getPartType(0) == SceneGraphObjectEnums.PickedPartType.DiagramStreamSegment)
          {
            streamData.setSegmentId(picked.getPartId(0));
          }
          // A stream pick of any other part type still installs this behavior, carrying only the
          // stream id.
          window.getMainAxis().getCanvas3d().addMouseBehaviorWithDefaultHandler(MouseBehaviorType.DiagramModifyConnection, streamData);
        }
        // The marking names the first picked object and sets its flag to true.
        marking = new DiagramMarkingData(picked.getObjectId(0), DiagramMarkingData.DiagramMarkingType.SELECTED, true);
      }
      else
      {
        // With nothing picked, the marking carries no object id and its flag is false.
        marking = new DiagramMarkingData(DiagramMarkingData.DiagramMarkingType.SELECTED, false);
      }
      RenderDataEventManager eventManager = window.getRenderingDataEventManager();
      String targetAxis = window.getMainAxisTargetAxis();
      RenderDataEvent event = new RenderDataEvent(marking, RenderDataEvent.EventType.DIAGRAM_MARKING);
      event.setTargetAxis(targetAxis);
      // The marking event is fired before the repaint so that the repaint draws the new marking.
      eventManager.fireRenderingEvent(event);
      eventManager.fireRenderingEvent(new RepaintRenderDataEvent(targetAxis));
    }
  }
}
