/*
 * Answers requests from the renderer's mouse behavior while connection paths are drawn on a
 * diagram. processRequest reads the "request" string and dispatches to a responder. Each responder
 * asks DiagramConnections for the valid ports under the current physics, turns each port's feature
 * index into a renderer ID, hands the lists back through modifyMouseBehavior on the main axis
 * canvas, and then fires a repaint. A mode_change request instead ends a create mode by
 * deselecting the action recorded in ConnectionInfoCache.
 */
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

public class ConnectionPathMouseBehavior
  extends UndoableMouseHandler
{
  @Override
  public void applyMouseBehavior(MouseBehaviorData data)
  {
    // processRequest casts the data to MouseBehaviorParameterData, so any other subtype fails the
    // cast.
    processRequest(data);
  }
  
  private void processRequest(MouseBehaviorData data)
  {
    MphDesktopWindow window = getWindow();
    Physics physics = window.getGuiModel().getCurrentPhysics();
    // Without a current physics no port can be computed, so the request is dropped; the assert
    // flags this only when assertions are enabled.
    if (physics == null)
    {
      assert (false);
      return;
    }
    MouseBehaviorParameterData parameters = (MouseBehaviorParameterData)data;
    // Data without a "request" key gets no response.
    if (parameters.hasParameter("request"))
    {
      String request;
      // Switches on the string's hash and then confirms with equals, because distinct strings can
      // share a hash; an unknown request matches no case and gets no response.
      switch ((request = parameters.getString("request")).hashCode())
      {
      case 1664116535: 
        if (request.equals("get_possible_path_start_and_end_connections")) {
          respondPossiblePathStartAndEndConnections(physics, parameters);
        }
        break;
      case -1160793466: 
        if (request.equals("get_connection_info")) {
          respondConnectionInfo(physics, parameters);
        }
        break;
      case -1556178244: 
        if (request.equals("get_possible_path_end_connections"))
        {
          respondPossiblePathEndConnections(physics, parameters);
          break;
        }
        break;
      case -2012132916: 
        if (request.equals("mode_change"))
        {
          handleModeChange(parameters.getString("type"), parameters.getString("name"));
          break;
        }
        break;
      case -1438040829: 
        if (request.equals("get_possible_path_start_connections"))
        {
          respondPossiblePathStartConnections(physics, parameters);
        }
        break;
      }
    }
    else
    {
      assert (false);
    }
  }
  
  private void handleModeChange(String mode, String name)
  {
    // Only the end of a create mode deselects the action that started it
    switch (mode)
    {
    case "stop_create_path": 
    case "stop_create_unit": 
      break;
    default: 
      assert (false);
      return;
    }
    MphDesktopWindow window = getWindow();
    Physics physics = window.getGuiModel().getCurrentPhysics();
    assert (physics != null);
    // The name is looked up under the current physics' application mode ID, so it must have been
    // registered for that mode after resetModeCache.
    ConnectionInfo connectionInfo = ConnectionInfoCache.getInfo(physics.getApplmodeID(), name);
    assert (connectionInfo != null);
    window.getActionManager().getAction(connectionInfo.actionName).setSelected(false);
  }
  
  /**
   * Returns the ports a path of the given name may start from, narrowed to those that fit an
   * already chosen end when the end object resolves to a diagram feature.
   */
  private void respondPossiblePathStartConnections(Physics physics, MouseBehaviorParameterData parameters)
  {
    MphDesktopWindow window = getWindow();
    DiagramFeatureIdMap featureMap = window.getGuiModel().getDiagramFeatureMap();
    AxisView mainAxis = window.getMainAxis();
    ICsOnScreenContext3d canvas = mainAxis.getCanvas3d();
    DiagramRenderer renderer = (DiagramRenderer)mainAxis.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String name = parameters.getString("name");
    // The renderer ID is mapped back to a feature index. A negative index means no end object is
    // picked, and the search then runs with a null feature and connection -1.
    int endFeatureIndex = renderer.getFeatureIndex(parameters.getInt("end_object_renderer_id"));
    int endConnectionId = parameters.getInt("end_object_connection_id");
    // Each port row holds a feature index at [0] and a connection ID at [1]; only the index needs
    // converting to a renderer ID.
    int[][] ports;
    if (endFeatureIndex >= 0)
    {
      assert (endConnectionId >= 0);
      DiagramFeature endFeature = featureMap.getFeature(endFeatureIndex);
      ports = DiagramConnections.getValidStartPorts(physics, name, endFeature, endConnectionId, featureMap);
    }
    else
    {
      ports = DiagramConnections.getValidStartPorts(physics, name, null, -1, featureMap);
    }
    // The two arrays are parallel: entry k of each describes the same port. For example, ports
    // {{3, 1}} yields rendererIds {renderer ID of feature 3} and connectionIds {1}.
    int[] rendererIds = new int[ports.length];
    int[] connectionIds = new int[ports.length];
    for (int k = 0; k < ports.length; k++)
    {
      rendererIds[k] = renderer.getRendererId(ports[k][0]);
      connectionIds[k] = ports[k][1];
    }
    MouseBehaviorParameterData response = new MouseBehaviorParameterData();
    response.set("response_to", "get_possible_path_start_connections");
    response.setIntArray("start_objects_renderer_ids", rendererIds);
    response.setIntArray("start_objects_connection_ids", connectionIds);
    // The response goes back under this handler's mouse behavior type, and response_to names the
    // request it answers.
    canvas.modifyMouseBehavior(getMouseBehaviorType(), response);
    // The repaint is fired only after the mouse behavior has been modified, so the redraw follows
    // the response.
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * Mirrors the start-port responder: returns the valid end ports for the named path, narrowed by
   * the start object when it resolves to a feature, and answers under the end_objects keys.
   */
  private void respondPossiblePathEndConnections(Physics physics, MouseBehaviorParameterData parameters)
  {
    MphDesktopWindow window = getWindow();
    DiagramFeatureIdMap featureMap = window.getGuiModel().getDiagramFeatureMap();
    AxisView mainAxis = window.getMainAxis();
    ICsOnScreenContext3d canvas = mainAxis.getCanvas3d();
    DiagramRenderer renderer = (DiagramRenderer)mainAxis.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String name = parameters.getString("name");
    // A negative feature index means no start object is picked, so all end ports for the name are
    // computed with a null feature and connection -1.
    int startFeatureIndex = renderer.getFeatureIndex(parameters.getInt("start_object_renderer_id"));
    int startConnectionId = parameters.getInt("start_object_connection_id");
    int[][] ports;
    if (startFeatureIndex >= 0)
    {
      assert (startConnectionId >= 0);
      DiagramFeature startFeature = featureMap.getFeature(startFeatureIndex);
      ports = DiagramConnections.getValidEndPorts(physics, name, startFeature, startConnectionId, featureMap);
    }
    else
    {
      ports = DiagramConnections.getValidEndPorts(physics, name, null, -1, featureMap);
    }
    int[] rendererIds = new int[ports.length];
    int[] connectionIds = new int[ports.length];
    for (int k = 0; k < ports.length; k++)
    {
      rendererIds[k] = renderer.getRendererId(ports[k][0]);
      connectionIds[k] = ports[k][1];
    }
    MouseBehaviorParameterData response = new MouseBehaviorParameterData();
    response.set("response_to", "get_possible_path_end_connections");
    response.setIntArray("end_objects_renderer_ids", rendererIds);
    response.setIntArray("end_objects_connection_ids", connectionIds);
    canvas.modifyMouseBehavior(getMouseBehaviorType(), response);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * Sends both port lists in one response, each computed without any fixed feature (null feature,
   * connection -1).
   */
  private void respondPossiblePathStartAndEndConnections(Physics physics, MouseBehaviorParameterData parameters)
  {
    MphDesktopWindow window = getWindow();
    DiagramFeatureIdMap featureMap = window.getGuiModel().getDiagramFeatureMap();
    AxisView mainAxis = window.getMainAxis();
    ICsOnScreenContext3d canvas = mainAxis.getCanvas3d();
    DiagramRenderer renderer = (DiagramRenderer)mainAxis.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    String name = parameters.getString("name");
    int[][] startPorts = DiagramConnections.getValidStartPorts(physics, name, null, -1, featureMap);
    int[] startRendererIds = new int[startPorts.length];
    int[] startConnectionIds = new int[startPorts.length];
    for (int i = 0; i < startPorts.length; i++)
    {
      startRendererIds[i] = renderer.getRendererId(startPorts[i][0]);
      startConnectionIds[i] = startPorts[i][1];
    }
    MouseBehaviorParameterData response = new MouseBehaviorParameterData();
    response.set("response_to", "get_possible_path_start_and_end_connections");
    response.setIntArray("start_objects_renderer_ids", startRendererIds);
    response.setIntArray("start_objects_connection_ids", startConnectionIds);
    // The end ports are added to the same response object, so the reply carries all four arrays.
    int[][] endPorts = DiagramConnections.getValidEndPorts(physics, name, null, -1, featureMap);
    int[] endRendererIds = new int[endPorts.length];
    int[] endConnectionIds = new int[endPorts.length];
    for (int j = 0; j < endPorts.length; j++)
    {
      endRendererIds[j] = renderer.getRendererId(endPorts[j][0]);
      endConnectionIds[j] = endPorts[j][1];
    }
    response.setIntArray("end_objects_renderer_ids", endRendererIds);
    response.setIntArray("end_objects_connection_ids", endConnectionIds);
    canvas.modifyMouseBehavior(getMouseBehaviorType(), response);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
  
  /**
   * Describes one existing connection point: its direction, its stream type, whether it accepts
   * more connections, and the ports it could link to. The stream type read from the connection is
   * used as the search key, so candidate ports are matched against that stream type rather than a
   * path name.
   */
  private void respondConnectionInfo(Physics physics, MouseBehaviorParameterData parameters)
  {
    MphDesktopWindow window = getWindow();
    DiagramFeatureIdMap featureMap = window.getGuiModel().getDiagramFeatureMap();
    AxisView mainAxis = window.getMainAxis();
    ICsOnScreenContext3d canvas = mainAxis.getCanvas3d();
    DiagramRenderer renderer = (DiagramRenderer)mainAxis.getSceneGraphManager().getCategoryRenderer(SceneCategoryType.DIAGRAM);
    // Unlike the path requests, this one requires a resolved feature and a valid connection ID;
    // the assert states that precondition.
    int featureIndex = renderer.getFeatureIndex(parameters.getInt("object_renderer_id"));
    int connectionId = parameters.getInt("object_connection_id");
    assert ((featureIndex >= 0) && (connectionId >= 0));
    int direction = DiagramConnections.getConnectionDirection(physics, featureMap, featureIndex, connectionId);
    // Direction selects which lists are searched: -1 gives only start ports, 1 only end ports, and
    // 0 both. For example, direction 1 leaves startPorts empty and fills endPorts.
    assert ((direction == -1) || (direction == 0) || (direction == 1));
    String streamType = DiagramConnections.getConnectionStreamType(physics, featureMap, featureIndex, connectionId);
    assert ((streamType != null) && (!streamType.equals("")));
    // The result must not be null, since it is unboxed with booleanValue when the response is
    // built.
    Boolean additionalPossible = DiagramConnections.additionalConnectionsPossible(physics, featureMap, featureIndex, connectionId);
    assert (additionalPossible != null);
    DiagramFeature feature = featureMap.getFeature(featureIndex);
    assert (feature != null);
    int[][] startPorts;
    if ((direction == -1) || (direction == 0)) {
      startPorts = DiagramConnections.getValidStartPorts(physics, streamType, feature, connectionId, featureMap);
    } else {
      // The empty int[0][2] keeps the conversion loops and response keys uniform, so the reply
      // always carries all four arrays, some possibly empty.
      startPorts = new int[0][2];
    }
    int[][] endPorts;
    if ((direction == 1) || (direction == 0)) {
      endPorts = DiagramConnections.getValidEndPorts(physics, streamType, feature, connectionId, featureMap);
    } else {
      endPorts = new int[0][2];
    }
    int[] startRendererIds = new int[startPorts.length];
    int[] startConnectionIds = new int[startPorts.length];
    for (int m = 0; m < startPorts.length; m++)
    {
      startRendererIds[m] = renderer.getRendererId(startPorts[m][0]);
      startConnectionIds[m] = startPorts[m][1];
    }
    int[] endRendererIds = new int[endPorts.length];
    int[] endConnectionIds = new int[endPorts.length];
    for (int n = 0; n < endPorts.length; n++)
    {
      endRendererIds[n] = renderer.getRendererId(endPorts[n][0]);
      endConnectionIds[n] = endPorts[n][1];
    }
    MouseBehaviorParameterData response = new MouseBehaviorParameterData();
    response.set("response_to", "get_connection_info");
    response.setIntArray("start_objects_renderer_ids", startRendererIds);
    response.setIntArray("start_objects_connection_ids", startConnectionIds);
    response.setIntArray("end_objects_renderer_ids", endRendererIds);
    response.setIntArray("end_objects_connection_ids", endConnectionIds);
    // The stream type is echoed under "name", together with the direction and the
    // additional-connections flag.
    response.set("name", streamType);
    response.set("connection_direction", direction);
    response.set("additional_connections_possible", additionalPossible.booleanValue());
    canvas.modifyMouseBehavior(getMouseBehaviorType(), response);
    getWindow().getRenderingDataEventManager().fireRenderingEvent(new RepaintRenderDataEvent(getWindow().getMainAxisTargetAxis()));
  }
}
