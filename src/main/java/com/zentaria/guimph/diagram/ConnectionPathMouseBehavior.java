package com.zentaria.guimph.diagram;

import com.zentaria.guigraphics.renderer.DiagramRenderer;
import com.zentaria.guigraphics.views.AxisView;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.guimph.selection2.UndoableMouseHandler;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.nativeutil.data.RepaintRenderDataEvent;
import com.zentaria.renderer.interfaces.ICsOnScreenContext3d;
import com.zentaria.renderer.server.mouse.MouseBehaviorData;
import com.zentaria.renderer.server.mouse.MouseBehaviorParameterData;
import com.zentaria.util.renderer.SceneCategoryType;

/**
 * Answers path requests from the diagram mouse behavior. Each reply goes back through
 * modifyMouseBehavior with "response_to" set to the request name, followed by a repaint of the
 * main axis target.
 */
public class ConnectionPathMouseBehavior
  extends UndoableMouseHandler
{
  @Override
  public void applyMouseBehavior(MouseBehaviorData paramMouseBehaviorData)
  {
    processRequest(paramMouseBehaviorData);
  }
  
  /**
   * Needs a current physics and a "request" parameter; without either it does nothing, and asserts
   * when assertions are on. Unknown request strings are ignored.
   */
  private void processRequest(MouseBehaviorData paramMouseBehaviorData)
  {
    MphDesktopWindow localMphDesktopWindow = getWindow();
    Physics localPhysics = localMphDesktopWindow.getGuiModel().getCurrentPhysics();
    if (localPhysics == null)
    {
      assert (false);
      return;
    }
    // The data must be MouseBehaviorParameterData or this cast throws ClassCastException.
    MouseBehaviorParameterData localMouseBehaviorParameterData = (MouseBehaviorParameterData)paramMouseBehaviorData;
    if (localMouseBehaviorParameterData.hasParameter("request"))
    {
      String str;
      // Switch on the hash code; the equals check in each case rejects other strings with the same
      // hash.
      switch ((str = localMouseBehaviorParameterData.getString("request")).hashCode())
      {
      case 1664116535: 
        if (str.equals("get_possible_path_start_and_end_connections")) {
          respondPossiblePathStartAndEndConnections(localPhysics, localMouseBehaviorParameterData);
        }
        break;
      case -1160793466: 
        if (str.equals("get_connection_info")) {
          respondConnectionInfo(localPhysics, localMouseBehaviorParameterData);
        }
        break;
      case -1556178244: 
        if (str.equals("get_possible_path_end_connections"))
        {
          respondPossiblePathEndConnections(localPhysics, localMouseBehaviorParameterData);
          break;
        }
        break;
      case -2012132916: 
        if (str.equals("mode_change"))
        {
          handleModeChange(localMouseBehaviorParameterData.getString("type"), localMouseBehaviorParameterData.getString("name"));
          break;
        }
        break;
      case -1438040829: 
        if (str.equals("get_possible_path_start_connections"))
        {
          respondPossiblePathStartConnections(localPhysics, localMouseBehaviorParameterData);
        }
        break;
      }
    }
    else
    {
      assert (false);
    }
  }
  
  private void handleModeChange(String paramString1, String paramString2)
  {
    // Only the end of a create mode deselects the action that started it
    switch (paramString1)
    {
    case "stop_create_path": 
    case "stop_create_unit": 
      break;
    default: 
      assert (false);
      return;
    }
    // The name must be registered for the current application mode. Otherwise getInfo returns null
    // and the next line throws NullPointerException when assertions are off.
    MphDesktopWindow localMphDesktopWindow = getWindow();
    Physics localPhysics = localMphDesktopWindow.getGuiModel().getCurrentPhysics();
    assert (localPhysics != null);
    ConnectionInfo localConnectionInfo = ConnectionInfoCache.getInfo(localPhysics.getApplmodeID(), paramString2);
    assert (localConnectionInfo != null);
    localMphDesktopWindow.getActionManager().getAction(localConnectionInfo.actionName).setSelected(false);
  }
  
  /**
   * Lists where a path of the given name may start, limited by the chosen end point if there is
   * one.
   */
  private void respondPossiblePathStartConnections(Physics paramPhysics, MouseBehaviorParameterData paramMouseBehaviorParameterData)
  {
    MphDesktopWindow localMphDesktopWindow = getWindow();
    DiagramFeatureIdMap localDiagramFeatureIdMap = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap();
    AxisView localAxisView = localMphDesktopWindow.getMainAxis();
    ICsOnScreenContext3d localICsOnScreenContext3d = localAxisView.getCanvas3d();
    DiagramRenderer localRenderer = (DiagramRenderer)localAxisView.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String str = paramMouseBehaviorParameterData.getString("name");
    int i = localRenderer.getFeatureIndex(paramMouseBehaviorParameterData.getInt("end_object_renderer_id"));
    int j = paramMouseBehaviorParameterData.getInt("end_object_connection_id");
    int[][] arrayOfInt;
    // A negative feature index means no end object resolved, so every start candidate is asked
    // for, with a null feature and -1.
    if (i >= 0)
    {
      assert (j >= 0);
      DiagramFeature localDiagramFeature = localDiagramFeatureIdMap.getFeature(i);
      arrayOfInt = DiagramConnections.getValidStartPorts(paramPhysics, str, localDiagramFeature, j, localDiagramFeatureIdMap);
    }
    else
    {
      arrayOfInt = DiagramConnections.getValidStartPorts(paramPhysics, str, null, -1, localDiagramFeatureIdMap);
    }
    // Each candidate is a (feature index, connection id) pair. The index is turned back into a
    // renderer ID, so entry k of both arrays describes one connection. No candidates sends two
    // empty arrays.
    int[] arrayOfInt1 = new int[arrayOfInt.length];
    int[] arrayOfInt2 = new int[arrayOfInt.length];
    for (int k = 0; k < arrayOfInt.length; k++)
    {
      arrayOfInt1[k] = localRenderer.getRendererId(arrayOfInt[k][0]);
      arrayOfInt2[k] = arrayOfInt[k][1];
    }
    MouseBehaviorParameterData localMouseBehaviorParameterData = new MouseBehaviorParameterData();
    localMouseBehaviorParameterData.set("response_to", "get_possible_path_start_connections");
    localMouseBehaviorParameterData.setIntArray("start_objects_renderer_ids", arrayOfInt1);
    localMouseBehaviorParameterData.setIntArray("start_objects_connection_ids", arrayOfInt2);
    localICsOnScreenContext3d.modifyMouseBehavior(getMouseBehaviorType(), localMouseBehaviorParameterData);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * Mirror of the start case: lists where a path may end, limited by the chosen start point if
   * there is one.
   */
  private void respondPossiblePathEndConnections(Physics paramPhysics, MouseBehaviorParameterData paramMouseBehaviorParameterData)
  {
    MphDesktopWindow localMphDesktopWindow = getWindow();
    DiagramFeatureIdMap localDiagramFeatureIdMap = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap();
    AxisView localAxisView = localMphDesktopWindow.getMainAxis();
    ICsOnScreenContext3d localICsOnScreenContext3d = localAxisView.getCanvas3d();
    DiagramRenderer localRenderer = (DiagramRenderer)localAxisView.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String str = paramMouseBehaviorParameterData.getString("name");
    int i = localRenderer.getFeatureIndex(paramMouseBehaviorParameterData.getInt("start_object_renderer_id"));
    int j = paramMouseBehaviorParameterData.getInt("start_object_connection_id");
    int[][] arrayOfInt;
    // A negative index means no start object resolved, so every end candidate is asked for.
    if (i >= 0)
    {
      assert (j >= 0);
      DiagramFeature localDiagramFeature = localDiagramFeatureIdMap.getFeature(i);
      arrayOfInt = DiagramConnections.getValidEndPorts(paramPhysics, str, localDiagramFeature, j, localDiagramFeatureIdMap);
    }
    else
    {
      arrayOfInt = DiagramConnections.getValidEndPorts(paramPhysics, str, null, -1, localDiagramFeatureIdMap);
    }
    int[] arrayOfInt1 = new int[arrayOfInt.length];
    int[] arrayOfInt2 = new int[arrayOfInt.length];
    for (int k = 0; k < arrayOfInt.length; k++)
    {
      arrayOfInt1[k] = localRenderer.getRendererId(arrayOfInt[k][0]);
      arrayOfInt2[k] = arrayOfInt[k][1];
    }
    MouseBehaviorParameterData localMouseBehaviorParameterData = new MouseBehaviorParameterData();
    localMouseBehaviorParameterData.set("response_to", "get_possible_path_end_connections");
    localMouseBehaviorParameterData.setIntArray("end_objects_renderer_ids", arrayOfInt1);
    localMouseBehaviorParameterData.setIntArray("end_objects_connection_ids", arrayOfInt2);
    localICsOnScreenContext3d.modifyMouseBehavior(getMouseBehaviorType(), localMouseBehaviorParameterData);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * With nothing chosen yet, both lists are sent unconstrained in one reply.
   */
  private void respondPossiblePathStartAndEndConnections(Physics paramPhysics, MouseBehaviorParameterData paramMouseBehaviorParameterData)
  {
    MphDesktopWindow localMphDesktopWindow = getWindow();
    DiagramFeatureIdMap localDiagramFeatureIdMap = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap();
    AxisView localAxisView = localMphDesktopWindow.getMainAxis();
    ICsOnScreenContext3d localICsOnScreenContext3d = localAxisView.getCanvas3d();
    DiagramRenderer localRenderer = (DiagramRenderer)localAxisView.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String str = paramMouseBehaviorParameterData.getString("name");
    int[][] arrayOfInt1 = DiagramConnections.getValidStartPorts(paramPhysics, str, null, -1, localDiagramFeatureIdMap);
    int[] arrayOfInt2 = new int[arrayOfInt1.length];
    int[] arrayOfInt3 = new int[arrayOfInt1.length];
    for (int i = 0; i < arrayOfInt1.length; i++)
    {
      arrayOfInt2[i] = localRenderer.getRendererId(arrayOfInt1[i][0]);
      arrayOfInt3[i] = arrayOfInt1[i][1];
    }
    MouseBehaviorParameterData localMouseBehaviorParameterData = new MouseBehaviorParameterData();
    localMouseBehaviorParameterData.set("response_to", "get_possible_path_start_and_end_connections");
    localMouseBehaviorParameterData.setIntArray("start_objects_renderer_ids", arrayOfInt2);
    localMouseBehaviorParameterData.setIntArray("start_objects_connection_ids", arrayOfInt3);
    int[][] arrayOfInt4 = DiagramConnections.getValidEndPorts(paramPhysics, str, null, -1, localDiagramFeatureIdMap);
    int[] arrayOfInt5 = new int[arrayOfInt4.length];
    int[] arrayOfInt6 = new int[arrayOfInt4.length];
    for (int j = 0; j < arrayOfInt4.length; j++)
    {
      arrayOfInt5[j] = localRenderer.getRendererId(arrayOfInt4[j][0]);
      arrayOfInt6[j] = arrayOfInt4[j][1];
    }
    localMouseBehaviorParameterData.setIntArray("end_objects_renderer_ids", arrayOfInt5);
    localMouseBehaviorParameterData.setIntArray("end_objects_connection_ids", arrayOfInt6);
    localICsOnScreenContext3d.modifyMouseBehavior(getMouseBehaviorType(), localMouseBehaviorParameterData);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * Describes one clicked connection point. Both the renderer ID and the connection id must
   * resolve, which is asserted.
   */
  private void respondConnectionInfo(Physics paramPhysics, MouseBehaviorParameterData paramMouseBehaviorParameterData)
  {
    MphDesktopWindow localMphDesktopWindow = getWindow();
    DiagramFeatureIdMap localDiagramFeatureIdMap = localMphDesktopWindow.getGuiModel().getDiagramFeatureMap();
    AxisView localAxisView = localMphDesktopWindow.getMainAxis();
    ICsOnScreenContext3d localICsOnScreenContext3d = localAxisView.getCanvas3d();
    DiagramRenderer localRenderer = (DiagramRenderer)localAxisView.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    int i = localRenderer.getFeatureIndex(paramMouseBehaviorParameterData.getInt("object_renderer_id"));
    int j = paramMouseBehaviorParameterData.getInt("object_connection_id");
    assert ((i >= 0) && (j >= 0));
    int k = DiagramConnections.getConnectionDirection(paramPhysics, localDiagramFeatureIdMap, i, j);
    assert ((k == -1) || (k == 0) || (k == 1));
    String str = DiagramConnections.getConnectionStreamType(paramPhysics, localDiagramFeatureIdMap, i, j);
    assert ((str != null) && (!str.equals("")));
    Boolean localBoolean = DiagramConnections.additionalConnectionsPossible(paramPhysics, localDiagramFeatureIdMap, i, j);
    assert (localBoolean != null);
    DiagramFeature localDiagramFeature = localDiagramFeatureIdMap.getFeature(i);
    assert (localDiagramFeature != null);
    int[][] arrayOfInt1;
    // Direction -1 fills only the possible starts, 1 only the possible ends, and 0 fills both. The
    // other list stays empty.
    if ((k == -1) || (k == 0)) {
      arrayOfInt1 = DiagramConnections.getValidStartPorts(paramPhysics, str, localDiagramFeature, j, localDiagramFeatureIdMap);
    } else {
      // A zero-length array keeps the reply shape, so the receiver gets empty arrays rather than a
      // missing key.
      arrayOfInt1 = new int[0][2];
    }
    int[][] arrayOfInt2;
    if ((k == 1) || (k == 0)) {
      arrayOfInt2 = DiagramConnections.getValidEndPorts(paramPhysics, str, localDiagramFeature, j, localDiagramFeatureIdMap);
    } else {
      arrayOfInt2 = new int[0][2];
    }
    int[] arrayOfInt3 = new int[arrayOfInt1.length];
    int[] arrayOfInt4 = new int[arrayOfInt1.length];
    for (int m = 0; m < arrayOfInt1.length; m++)
    {
      arrayOfInt3[m] = localRenderer.getRendererId(arrayOfInt1[m][0]);
      arrayOfInt4[m] = arrayOfInt1[m][1];
    }
    int[] arrayOfInt5 = new int[arrayOfInt2.length];
    int[] arrayOfInt6 = new int[arrayOfInt2.length];
    for (int n = 0; n < arrayOfInt2.length; n++)
    {
      arrayOfInt5[n] = localRenderer.getRendererId(arrayOfInt2[n][0]);
      arrayOfInt6[n] = arrayOfInt2[n][1];
    }
    MouseBehaviorParameterData localMouseBehaviorParameterData = new MouseBehaviorParameterData();
    localMouseBehaviorParameterData.set("response_to", "get_connection_info");
    localMouseBehaviorParameterData.setIntArray("start_objects_renderer_ids", arrayOfInt3);
    localMouseBehaviorParameterData.setIntArray("start_objects_connection_ids", arrayOfInt4);
    localMouseBehaviorParameterData.setIntArray("end_objects_renderer_ids", arrayOfInt5);
    localMouseBehaviorParameterData.setIntArray("end_objects_connection_ids", arrayOfInt6);
    // Along with the candidates, the reply carries the connection name, its direction and whether
    // more connections can be attached.
    localMouseBehaviorParameterData.set("name", str);
    localMouseBehaviorParameterData.set("connection_direction", k);
    localMouseBehaviorParameterData.set("additional_connections_possible", localBoolean.booleanValue());
    localICsOnScreenContext3d.modifyMouseBehavior(getMouseBehaviorType(), localMouseBehaviorParameterData);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
}
