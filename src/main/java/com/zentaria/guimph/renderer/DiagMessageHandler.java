/*
 * Keeps the GUI model in step with edits made in the renderer's diagram scene, turning each
 * incoming diagram message into changes on diagram features. start registers for scene-type
 * changes and attaches to the current scene if it is a DiagScene; each later switch to the DIAG
 * type attaches again. Add messages create a physics feature, or a hub or plain connection when
 * the cached connection info has an empty type name. They then take an id from the
 * DiagramFeatureIdMap and write it back into the message, and every later message finds its
 * feature by that id. Path messages also rewire their end connections through DiagramConnections,
 * and batch messages bracket changes in the shared diagram renderer, with the batch end run as a
 * ModelCommand on the window's command stack.
 */
package com.zentaria.guimph.renderer;

import com.zentaria.graphics.geom.IntPoint;
import com.zentaria.guigraphics.renderer.RendererSceneHandler;
import com.zentaria.guigraphics.renderer.SceneGraphManager;
import com.zentaria.guigraphics.renderer.SceneHandler;
import com.zentaria.guigraphics.renderer.SceneTypeListener;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.diagram.ConnectionInfo;
import com.zentaria.guimph.diagram.ConnectionInfoCache;
import com.zentaria.guimph.diagram.DiagramConnections;
import com.zentaria.guimph.guimodel.GuiModel;
import com.zentaria.guimph.prop.ModelCommand;
import com.zentaria.guimph.search.DiagramFeatureIdMap;
import com.zentaria.model.dbimodel.DiagramFeature;
import com.zentaria.model.dbimodel.DiagramFeatureList;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeatureList;
import com.zentaria.model.featuredata.SubPhysicsFeatureData;
import com.zentaria.model.operations.operationID.DiagramOperationID;
import com.zentaria.renderer.server.graphics3d.SceneType;
import com.zentaria.renderer.server.scene.DiagModelMessageAddPath;
import com.zentaria.renderer.server.scene.DiagModelMessageAddUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageBeginBatch;
import com.zentaria.renderer.server.scene.DiagModelMessageCorrectPath;
import com.zentaria.renderer.server.scene.DiagModelMessageCorrectUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageEndBatch;
import com.zentaria.renderer.server.scene.DiagModelMessageFocusOn;
import com.zentaria.renderer.server.scene.DiagModelMessageRemovePath;
import com.zentaria.renderer.server.scene.DiagModelMessageRemoveUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedPath;
import com.zentaria.renderer.server.scene.DiagModelMessageSetSelectedUnit;
import com.zentaria.renderer.server.scene.DiagModelMessageUpdatePath;
import com.zentaria.renderer.server.scene.DiagModelMessageUpdateUnit;
import com.zentaria.renderer.server.scene.DiagScene;
import com.zentaria.renderer.server.scene.IDiagModelMessageListener;
import com.zentaria.renderer.server.scene.Scene;
import com.zentaria.util.renderer.RenderLogger;

import java.util.List;

public class DiagMessageHandler implements SceneTypeListener, IDiagModelMessageListener {
  /**
   * Source of everything the handler touches: the scene graph manager, GUI model, model context,
   * diagram renderer and command stack.
   */
  final MphDesktopWindow window;

  public DiagMessageHandler(MphDesktopWindow w) {
    window = w;
  }

  /**
   * The scene-type listener is added before the direct attach, so a diagram scene that is already
   * showing is caught now and later switches are caught by onSceneTypeChanged.
   */
  public void start() {
    window.getMainAxis().getSceneGraphManager().addSceneTypeListener(this);
    this.attachToDiagScene();
  }

  @Override
  public void onSceneTypeChanged(SceneType type) {
    // Only a switch to DIAG triggers an attach; switches to other types do nothing here.
    if (type == SceneType.DIAG) {
      this.attachToDiagScene();
    }
  }

  /**
   * Reads the current scene type from the manager rather than the type passed to the listener, and
   * does nothing unless the handler is a RendererSceneHandler whose scene is a DiagScene.
   */
  private void attachToDiagScene() {
    SceneGraphManager graphman = window.getMainAxis().getSceneGraphManager();
    SceneHandler root = graphman.getSceneHandler(graphman.getCurrentSceneType());
    if (root instanceof RendererSceneHandler) {
      Scene scene = root.getScene();
      if (scene instanceof DiagScene)
        ((DiagScene) scene).addModelMessageListener(this);
    }
  }

  @Override
  public void addUnit(DiagModelMessageAddUnit m) {
    double px = m.centerX;
    double py = m.centerY;
    int rotation = m.rotation;
    boolean flipx = m.isHorizontalFlip;
    boolean flipy = m.isVerticalFlip;
    int width = m.width;
    int height = m.height;
    double[] offsets = m.labelPositionOffsets;

    String name = m.name;

    GuiModel model = window.getGuiModel();
    Physics p = model.getCurrentPhysics();
    assert p != null;
    // The connection info, keyed by the physics application mode id and the unit name from the
    // message, supplies the physics type name and the label used to build the feature tag.
    ConnectionInfo info = ConnectionInfoCache.getInfo(p.getApplmodeID(), name);
    assert info != null;
    String physicsId = info.typeName;
    String selectedLabel = info.label;

    // For SubPhysicsFeatureData the new feature goes into the parent physics' feature list rather
    // than the sub-physics' own list.
    PhysicsFeatureList plist = p instanceof SubPhysicsFeatureData ? ((SubPhysicsFeatureData) p).getPhysics().feature() : p.feature();
    DiagramFeature dfeat = null;

    // An empty type name means the unit is a hub, which DiagramConnections creates at the given
    // position; any other name creates a physics feature whose first diagram feature is the unit,
    // and that feature becomes the model context.
    if (physicsId.equals("")) {
      dfeat = DiagramConnections.createDiagramHub(p, px, py);
    } else {
      String tag = plist.uniquetag(selectedLabel);
      PhysicsFeature pf = plist.create(tag, physicsId);
      dfeat = pf.getDiagramFeatures().get(0);
      window.getModelContext().setContext(pf);
    }

    assert dfeat != null;

    DiagramFeatureIdMap diagFeatMap = model.getDiagramFeatureMap();
    // The id is written into the message so the renderer can refer to this unit by serverId in
    // later update, correct, remove, focus and selection messages.
    int id = diagFeatMap.assignId(dfeat);
    m.setServerId(id);

    dfeat.set("pos", new double[]{px, py});
    dfeat.set("rotation", rotation);
    dfeat.set("horizontal_flip", flipx);
    dfeat.set("vertical_flip", flipy);
    // Width and height arrive as ints and are widened, so a 40 by 20 unit is stored as {40.0,
    // 20.0}.
    dfeat.set("size", new double[]{width, height});
    dfeat.set("label_position_offsets", offsets);
  }

  @Override
  public void addPath(DiagModelMessageAddPath m) {
    int[] px = m.routeX;
    int[] py = m.routeY;

    int startId = m.startUnitServerId;
    int startConnectionId = m.startUnitConnectionId;
    int endId = m.endUnitServerId;
    int endConnectionId = m.endUnitConnectionId;

    double[] offsets = m.labelPositionOffsets;

    String name = m.name;
    // An empty name is replaced before the cache lookup, so both the lookup key and the name
    // stored at the end are "default".
    if (name.equals(""))
      name = "default";

    GuiModel model = window.getGuiModel();
    Physics p = model.getCurrentPhysics();
    assert p != null;
    ConnectionInfo info = ConnectionInfoCache.getInfo(p.getApplmodeID(), name);
    assert info != null;
    String physicsId = info.typeName;
    String selectedLabel = info.label;

    // Merges the parallel routeX and routeY arrays into one n by 2 matrix; routeX {0, 50} and
    // routeY {10, 10} give {{0, 10}, {50, 10}}. routeY must be at least as long as routeX.
    double[][] routingpoints = new double[px.length][2];
    for (int i = 0; i < px.length; i++) {
      routingpoints[i][0] = px[i];
      routingpoints[i][1] = py[i];
    }

    PhysicsFeatureList plist = p instanceof SubPhysicsFeatureData ? ((SubPhysicsFeatureData) p).getPhysics().feature() : p.feature();
    DiagramFeature dfeat = null;

    // An empty type name gives a plain diagram connection in the diagram's own feature list,
    // tagged from the DIAGRAMCONNECTION short name; otherwise the path is backed by a new physics
    // feature, as for units.
    if (physicsId.equals("")) {
      DiagramFeatureList flist = p.diagram().feature();
      String tag = flist.uniquetag(DiagramOperationID.DIAGRAMCONNECTION.getShortName());
      dfeat = flist.create(tag, DiagramOperationID.DIAGRAMCONNECTION.toString());
    } else {
      assert (physicsId != null) && (!physicsId.equals(""));
      assert (selectedLabel != null) && (!selectedLabel.equals(""));
      String tag = plist.uniquetag(selectedLabel);
      PhysicsFeature pf = plist.create(tag, physicsId);
      List<? extends DiagramFeature> diagramFeatures = pf.getDiagramFeatures();
      // A physics feature created for a path must carry a diagram feature, since that feature
      // becomes the path; if none exists the add fails with a RuntimeException.
      if (diagramFeatures.size() < 1) {
        throw new java.lang.RuntimeException("Internal error");
      }
      dfeat = diagramFeatures.get(0);
      window.getModelContext().setContext(pf);
    }
    assert dfeat != null;

    DiagramFeatureIdMap diagMap = model.getDiagramFeatureMap();

    int id = diagMap.assignId(dfeat);
    m.setServerId(id);

    dfeat.set("name", name);
    dfeat.set("routingpoints", routingpoints);
    dfeat.set("label_position_offsets", offsets);
    // Each end is given as a pair of the server id of the unit or path it attaches to and the
    // connection number on it.
    int[] startUnitOrPathIdAndNumber = new int[]{startId, startConnectionId};
    int[] endUnitOrPathIdAndNumber = new int[]{endId, endConnectionId};
    // The end points are the first and last routing points cast back to int; a one-point route
    // gives the same start and end, and an empty route throws ArrayIndexOutOfBoundsException here.
    IntPoint startPoint = new IntPoint((int) routingpoints[0][0], (int) routingpoints[0][1]);
    IntPoint endPoint = new IntPoint((int) routingpoints[routingpoints.length - 1][0], (int) routingpoints[routingpoints.length - 1][1]);

    // Connect the path ends to the given units or paths
    DiagramConnections.updateConnections(dfeat, diagMap, startUnitOrPathIdAndNumber, startPoint, -1, endUnitOrPathIdAndNumber, endPoint, -1);
  }


  @Override
  public void updateUnit(DiagModelMessageUpdateUnit m) {
    int id = m.serverId;
    double px = m.centerX;
    double py = m.centerY;
    int rotation = m.rotation;
    boolean flipx = m.isHorizontalFlip;
    boolean flipy = m.isVerticalFlip;
    int width = m.width;
    int height = m.height;
    double[] offsets = m.labelPositionOffsets;

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    // getFeature throws IllegalArgumentException for an unknown id; the handler logs it, fails the
    // assertion when assertions are enabled, and otherwise returns with the model unchanged. Every
    // id lookup below follows this pattern.
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not update diagram unit, server is out of sync with client.");
      assert false;
      return;
    }

    assert dfeat != null;

    // Rewrites the same six properties that addUnit sets, so an update replaces the whole unit
    // geometry.
    dfeat.set("pos", new double[]{px, py});
    dfeat.set("rotation", rotation);
    dfeat.set("horizontal_flip", flipx);
    dfeat.set("vertical_flip", flipy);
    dfeat.set("size", new double[]{width, height});
    dfeat.set("label_position_offsets", offsets);
  }


  @Override
  public void updatePath(DiagModelMessageUpdatePath m) {
    int id = m.serverId;
    int[] px = m.routeX;
    int[] py = m.routeY;
    int startId = m.startUnitServerId;
    int startConnectionId = m.startUnitConnectionId;
    int endId = m.endUnitServerId;
    int endConnectionId = m.endUnitConnectionId;
    double[] offsets = m.labelPositionOffsets;

    double[][] routingpoints = new double[px.length][2];
    for (int i = 0; i < px.length; i++) {
      routingpoints[i][0] = px[i];
      routingpoints[i][1] = py[i];
    }

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not update diagram path, server is out of sync with client.");

      assert false;
      return;
    }
    assert dfeat != null;

    // Unlike addPath, the stored name is left as it is; only the route, label offsets and end
    // connections change.
    dfeat.set("routingpoints", routingpoints);
    dfeat.set("label_position_offsets", offsets);
    int[] startUnitOrPathIdAndNumber = new int[]{startId, startConnectionId};
    int[] endUnitOrPathIdAndNumber = new int[]{endId, endConnectionId};
    IntPoint startPoint = new IntPoint((int) routingpoints[0][0], (int) routingpoints[0][1]);
    IntPoint endPoint = new IntPoint((int) routingpoints[routingpoints.length - 1][0], (int) routingpoints[routingpoints.length - 1][1]);

    // Connect the path ends to the given units or paths
    DiagramConnections.updateConnections(dfeat, diagMap, startUnitOrPathIdAndNumber, startPoint, -1, endUnitOrPathIdAndNumber, endPoint, -1);
  }

  @Override
  public void removeUnit(DiagModelMessageRemoveUnit m) {
    int id = m.serverId;

    GuiModel model = window.getGuiModel();
    Physics p = model.getCurrentPhysics();
    assert p != null;

    PhysicsFeatureList plist = p instanceof SubPhysicsFeatureData ? ((SubPhysicsFeatureData) p).getPhysics().feature() : p.feature();

    DiagramFeatureIdMap diagMap = model.getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not remove diagram feature, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // Units backed by a physics feature are removed here, through the physics feature list.
    // Any other unit, such as a hub, is removed from the diagram feature list.
    if (dfeat.getPhysicsFeature() != null) {
      // The physics feature is removed by its tag from the physics list resolved above, the same
      // list addUnit creates into.
      plist.remove(dfeat.getPhysicsFeature().getTag());
    } else {
      DiagramFeatureList dlist = p.diagram().feature();
      dlist.remove(dfeat.getTag());
    }
  }

  @Override
  public void removePath(DiagModelMessageRemovePath m) {
    int id = m.serverId;

    GuiModel model = window.getGuiModel();
    Physics p = model.getCurrentPhysics();
    assert p != null;

    PhysicsFeatureList plist = p instanceof SubPhysicsFeatureData ? ((SubPhysicsFeatureData) p).getPhysics().feature() : p.feature();

    DiagramFeatureIdMap diagMap = model.getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not remove diagram feature, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // A physics-backed path is removed the same way as a unit; a plain connection is first
    // detached at both ends and then removed from the diagram feature list.
    if (dfeat.getPhysicsFeature() != null) {
      plist.remove(dfeat.getPhysicsFeature().getTag());
    } else {
      double[][] routingpoints = dfeat.getDoubleMatrix("routingpoints");
      // endDeg is the number of stored routing points, so index endDeg - 1 is the last point, used
      // as the end position when detaching.
      int endDeg = routingpoints.length;
      // Disconnect both path ends before removing the path
      DiagramConnections.updateConnections(dfeat, diagMap, new int[]{-1, -1}, new IntPoint((int) routingpoints[0][0], (int) routingpoints[0][1]), -1, new int[]{-1, -1}, new IntPoint((int) routingpoints[endDeg - 1][0], (int) routingpoints[endDeg - 1][1]), -1);

      DiagramFeatureList dlist = p.diagram().feature();
      dlist.remove(dfeat.getTag());
    }
  }

  @Override
  public void correctUnit(DiagModelMessageCorrectUnit m) {
    int id = m.serverId;
    double px = m.centerX;
    double py = m.centerY;

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not correct diagram unit, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // A correction moves only the position; rotation, flips, size and label offsets keep their
    // stored values.
    dfeat.set("pos", new double[]{px, py});
  }

  @Override
  public void correctPath(DiagModelMessageCorrectPath m) {
    int id = m.serverId;
    int[] px = m.routeX;
    int[] py = m.routeY;

    double[][] routingpoints = new double[px.length][2];
    for (int i = 0; i < px.length; i++) {
      routingpoints[i][0] = px[i];
      routingpoints[i][1] = py[i];
    }

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not correct diagram path, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // Only the routing points are replaced; end connections and label offsets are not touched,
    // unlike updatePath.
    dfeat.set("routingpoints", routingpoints);
  }

  @Override
  public void focusOn(DiagModelMessageFocusOn m) {
    int id = m.serverId;

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not focus on diagram entity, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // Focus goes to the backing physics feature, so for a hub or plain connection the value passed
    // is null.
    window.getModelContext().setContextAndSetFocus(dfeat.getPhysicsFeature());
  }

  @Override
  public void beginBatch(DiagModelMessageBeginBatch m) {
    // Begins collecting diagram changes in the shared diagram renderer, which is completed in
    // endBatch.
    DiagramRenderer handler = window.getGuiUpdateManager().getSketchRenderer();
    handler.beginBatch();
  }

  @Override
  public void endBatch(DiagModelMessageEndBatch m) {
    int newBatchId = m.batchId;
    final DiagramRenderer handler = window.getGuiUpdateManager().getSketchRenderer();
    // The batch id is stored at once, while the renderer's endBatch runs only when the command
    // stack executes the command.
    handler.setBatchId(newBatchId);

    // Wrapping the batch end in a ModelCommand routes it through the window's command stack
    // instead of calling the renderer directly.
    ModelCommand cmd = new ModelCommand(window.getModel()) {
      @Override
      public void execute() {
        handler.endBatch();
      }
    };
    window.getCommandStack().execute(cmd);
  }

  @Override
  public void setSelectedUnit(DiagModelMessageSetSelectedUnit m) {
    int id = m.serverId;
    boolean isSelected = m.selected;

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not set selected state of diagram unit, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // Only the "selected" property changes; the same property and lookup are used for paths in
    // setSelectedPath.
    dfeat.set("selected", isSelected);
  }


  @Override
  public void setSelectedPath(DiagModelMessageSetSelectedPath m) {
    int id = m.serverId;
    boolean isSelected = m.selected;

    DiagramFeatureIdMap diagMap = window.getGuiModel().getDiagramFeatureMap();

    DiagramFeature dfeat = null;
    try {
      dfeat = diagMap.getFeature(id);
    } catch (IllegalArgumentException ex) {
      RenderLogger.log(RenderLogger.ContentType.DIAGRAM, "Could not set selected state of diagram path, server is out of sync with client.");
      assert false;
      return;
    }
    assert dfeat != null;

    // Paths store their selection in the same "selected" property as units, so both kinds are read
    // the same way.
    dfeat.set("selected", isSelected);
  }
}
