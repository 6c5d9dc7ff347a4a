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

/**
 * Turns a diagram pick into a tree selection, a move or reconnect mouse behavior, and a selection
 * marking.
 */
public class DiagramMouseActionHandler extends WindowMouseHandler
{
  public void handleMouseActionData(MouseBehaviorData paramMouseBehaviorData)
  {
    // Null data does nothing, and no repaint is fired.
    if (paramMouseBehaviorData != null)
    {
      DiagramMarkingData localDiagramMarkingData = null;
      // The cast requires picked-objects data; any other subtype throws ClassCastException.
      MouseBehaviorPickedObjectsData localMouseBehaviorPickedObjectsData = (MouseBehaviorPickedObjectsData)paramMouseBehaviorData;
      MphDesktopWindow localMphDesktopWindow = getWindow();
      // Only the first picked object, index 0, is used; any others are ignored.
      if (localMouseBehaviorPickedObjectsData.getNumberOfPickedObjects() > 0)
      {
        // The picked id must map to a diagram feature; only its physics feature may be null.
        PhysicsFeature localPhysicsFeature = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap().getFeature(localMouseBehaviorPickedObjectsData.getObjectId(0)).getPhysicsFeature();
        if (localPhysicsFeature != null)
        {
          localMphDesktopWindow.getModelContext().setContext(localPhysicsFeature);
          localMphDesktopWindow.getModelTree().updateSelection();
        }
        MouseBehaviorParameterData localMouseBehaviorParameterData = new MouseBehaviorParameterData();
        // A picked object starts a move keyed by "objid"; a picked stream starts connection
        // modification.
        if (localMouseBehaviorPickedObjectsData.getObjectType(0) == SceneGraphObjectEnums.PickedObjectType.DiagramObject)
        {
          localMouseBehaviorParameterData.set("objid", localMouseBehaviorPickedObjectsData.getObjectId(0));
          localMphDesktopWindow.getMainAxis().getCanvas3d().addMouseBehaviorWithDefaultHandler(MouseBehaviorType.DiagramObjectMove, localMouseBehaviorParameterData);
        }
        else if (localMouseBehaviorPickedObjectsData.getObjectType(0) == SceneGraphObjectEnums.PickedObjectType.DiagramStream)
        {
          MouseBehaviorDiagramStreamData localMouseBehaviorDiagramStreamData = new MouseBehaviorDiagramStreamData();
          localMouseBehaviorDiagramStreamData.setStreamId(localMouseBehaviorPickedObjectsData.getObjectId(0));
          // For a point, the valid ports are computed; the last argument is true only when the
          // part id is -1.
          if (localMouseBehaviorPickedObjectsData.getPartType(0) == SceneGraphObjectEnums.PickedPartType.DiagramStreamPoint)
          {
            localMouseBehaviorDiagramStreamData.setPointId(localMouseBehaviorPickedObjectsData.getPartId(0));
            DiagramFeatureIdMap localDiagramFeatureIdMap = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap();
            DiagramFeature localDiagramFeature1 = localDiagramFeatureIdMap.getFeature(localMouseBehaviorPickedObjectsData.getObjectId(0));
            localMouseBehaviorDiagramStreamData.setValidConnections(DiagramConnections.getValidPorts2(localDiagramFeature1, localDiagramFeature1.getString("name"), localDiagramFeatureIdMap, localMouseBehaviorPickedObjectsData.getPartId(0) == -1));
          }
          else if (localMouseBehaviorPickedObjectsData.getPartType(0) == SceneGraphObjectEnums.PickedPartType.DiagramStreamSegment)
          {
            localMouseBehaviorDiagramStreamData.setSegmentId(localMouseBehaviorPickedObjectsData.getPartId(0));
          }
          // The stream behavior is added even when neither a point nor a segment was picked.
          localMphDesktopWindow.getMainAxis().getCanvas3d().addMouseBehaviorWithDefaultHandler(MouseBehaviorType.DiagramModifyConnection, localMouseBehaviorDiagramStreamData);
        }
        // With a pick, that object is marked selected; otherwise the selected marking is switched
        // off without an id.
        localDiagramMarkingData = new DiagramMarkingData(localMouseBehaviorPickedObjectsData.getObjectId(0), DiagramMarkingData.DiagramMarkingType.SELECTED, true);
      }
      else
      {
        localDiagramMarkingData = new DiagramMarkingData(DiagramMarkingData.DiagramMarkingType.SELECTED, false);
      }
      RenderDataEventManager localRenderDataEventManager = localMphDesktopWindow.getRenderingDataEventManager();
      String str = localMphDesktopWindow.getMainAxisTargetAxis();
      RenderDataEvent localRenderDataEvent = new RenderDataEvent(localDiagramMarkingData, RenderDataEvent.EventType.DIAGRAM_MARKING);
      localRenderDataEvent.setTargetAxis(str);
      localRenderDataEventManager.fireRenderingEvent(localRenderDataEvent);
      // The repaint for the same axis is fired after the marking event.
      localRenderDataEventManager.fireRenderingEvent(new RepaintRenderDataEvent(str));
    }
  }
}
