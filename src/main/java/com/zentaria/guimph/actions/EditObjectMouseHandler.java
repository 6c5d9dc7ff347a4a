package com.zentaria.guimph.actions;

import com.zentaria.graphics3d.OverlayCurve;
import com.zentaria.graphics3d.OverlayRenderEdit2d;
import com.zentaria.graphics3d.PickedObjectCollection;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SelectionManager;
import com.zentaria.guimph.events.DomainSelectionEvent;
import com.zentaria.guimph.events.DrawObjectEvent;
import com.zentaria.guimph.events.SelectionListener;
import com.zentaria.guimph.internal.CsPlugin;
import com.zentaria.guimph.model.GeomMapUtil;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.nativeutil.data.RenderDrawEdit2D;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.util.classes.CsAbstractPlugin;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.MouseHandler;
import com.zentaria.widgets.actions.CsAction;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.events.CsPickEvent;
import com.zentaria.widgets.events.ICsPickListener;

import java.awt.event.MouseEvent;

/**
 * The mouse handler for editing curve-based DrawObjects.
 */
public class EditObjectMouseHandler extends MouseHandler
  implements ICsPickListener
{
  private enum DragHandleType {
    Vertex, ControlPoint
  };

  /** The active desktop of this action */
  private MphDesktopWindow desktop = null;

  /** The "Edit Draw Object" action */
  private CsAction editAction = null;

  /** The Canvas 3D of the desktop */
  private CsCanvas3d canvas = null;

  /** Selection listener */
  private SelectionListener selectionListener = new SelectionListener() {
    @Override
    public void postSelectionChangedHandled() {
      // nothing
    }

    @Override
    public void drawDomainSelectionChanged(DomainSelectionEvent e) {
      // nothing
    }

    @Override
    public void drawObjectSelectionChanged(DrawObjectEvent e) {
      EditObjectMouseHandler.this.onDrawObjectSelectionChanged(e);
    }
  };

  /** The DrawObject */
  private GeomFeature feature = null;

  /** The overlay for rendering edit object */
  private OverlayRenderEdit2d overlay = null;

  /** Handle picking */
  private DragHandleType dragHandleType = null;
  private int handleIndex = -1;

  private int objectId = -1;

  /**
   * Constructor when this mouse handler is used for editing DrawObject that is
   * rendered in the 3D canvas.
   *
   * @param desktop The active desktop.
   * @param objectId The id of the object to edit.
   * @param feat The feature containing the draw object. Can be null if the
   *          draw object has no associated edit feature.
   */
  public EditObjectMouseHandler(MphDesktopWindow desktop, int objectId,
    GeomFeature feat) {
    super("edit_drawobject", true);

    this.desktop = desktop;
    // objectId must be non-negative; it is used later as a geometry map key.
    if (objectId < 0) {
      throw new IllegalArgumentException("Illegal object id: " + objectId);
    }
    this.objectId = objectId;
    this.feature = feat;
  }

  /**
   * Perform any necessary actions when this mouse handler begins to be used.
   */
  @Override
  protected void activate(CsCanvas3d aCanvas) {
    super.activate(aCanvas);

    try {
      // A missing action is logged, not fatal. editAction then stays null and deactivate skips it.
      editAction = desktop.getActionManager().getAction(
        new CsActionInfo("edit_drawobject"));
      editAction.setSelected(true);
    } catch (IllegalArgumentException ex) {
      CsPlugin.log(CsAbstractPlugin.LogLevel.WARNING,
        "EditObjectMouseHander could not find EditObjectAction", ex);
    }

    RenderDrawEdit2D renderObject;
    // With a feature, the edit data comes from its sequence at the current render level. Without
    // one, it comes from the draw object in the geometry map.
    if (feature != null) {
      renderObject = feature.getSequence().getRenderDrawEditObject(
        feature.tag(), Preferences.getRenderLevel());
    } else {
      renderObject = desktop.getGuiModel().getGeomMap().getEntityPair(objectId).getEntity()
        .getRenderDrawEditObject();
    }
    // This throws before the overlay or any listener is registered, so a failed activation leaves
    // the canvas untouched.
    if (renderObject == null) {
      throw new NullPointerException(
        "The render edit object data must not be null");
    }
    RenderDrawEdit2D r = RenderDrawEdit2D.copy(renderObject);
    overlay = new OverlayRenderEdit2d(r);
    overlay.setUseColor(true);
    overlay.setColor(CsColor.RED);

    canvas = aCanvas;
    canvas.getOverlayScene().addOverlayObject(overlay);
    canvas.addPickListener(this);

    desktop.<SelectionManager>getSelectionManager().addDrawListener(selectionListener);
    updateCursor();
  }

  /**
   * Perform any necessary actions when this mouse handler is finished.
   */
  @Override
  protected void deactivate() {
    super.deactivate();

    // The action is only deselected if activate managed to find it.
    if (editAction != null) {
      editAction.setSelected(false);
    }

    desktop.<SelectionManager>getSelectionManager().removeDrawListener(selectionListener);
    canvas.removePickListener(this);
    canvas.getOverlayScene().removeOverlayObject(overlay);
    canvas = null;
    overlay = null;
    feature = null;
    objectId = -1;
    dragHandleType = null;
    handleIndex = -1;

    updateCursor();
  }

  @Override
  protected void onAccept() {
    super.onAccept();
    // Edits are written to the model only on accept, after the base class has handled it.
    commitEdits();
  }

  /**
   * Process a mouse button press event.
   *
   * @param where button that was pressed
   */
  @Override
  protected void mousePressed(int where) {
    if (where == MouseEvent.BUTTON1) {
      // A new left press clears the current handle selection and its marking. A following pick can
      // set a new one.
      if (dragHandleType != null) {
        switch (dragHandleType) {
        case Vertex:
          overlay.setVertexMarking(handleIndex,
            OverlayCurve.MarkingType.Selected, false);
          break;
        case ControlPoint:
          overlay.setPointMarking(handleIndex,
            OverlayCurve.MarkingType.Selected, false);
          break;
        default:
        }
        dragHandleType = null;
        handleIndex = -1;

        updateCursor();
      }
    }
  }

  /**
   * Process a mouse button release event.
   *
   * @param where button that was released
   */
  @Override
  protected void mouseReleased(int where) {
    // Releasing the right button ends the session. It accepts only if some edge or vertex was
    // changed, and cancels otherwise, so unchanged geometry is never committed.
    if (where == MouseEvent.BUTTON3) {
      boolean modified = false;
      int nEdge = overlay.getNumberOfEdges();
      for (int i = 0; i < nEdge; ++i) {
        if (overlay.isEdgeModified(i)) {
          modified = true;
          break;
        }
      }
      int nVertex = overlay.getNumberOfVertices();
      for (int i = 0; i < nVertex; ++i) {
        if (overlay.isVertexModified(i)) {
          modified = true;
          break;
        }
      }
      if (modified) {
        accept();
      } else {
        cancel();
      }
      updateCursor();
      repaint();
    }
  }

  /**
   * Perform rendering for moving a vertex or a control point.
   */
  @Override
  protected void mouseDragged() {
    // The selected vertex or control point follows the mouse in model x and y.
    if (isDragging() && dragHandleType != null) {
      switch (dragHandleType) {
      case Vertex:
        overlay.setVertex(handleIndex, getModelX(), getModelY());
        break;
      case ControlPoint:
        overlay.setControlPoint(handleIndex, getModelX(), getModelY());
        break;
      default:
      }

      updateCursor();
      repaint();
    }
  }

  /**
   * Callback invoked for 3D canvas picking.
   */
  @Override
  public void picked(CsPickEvent e) {
    if (e.getPickMethod() != 32) {
      return;
    }
    if (e.getButton() != 1) {
      return;
    }

    CsPickEvent.PickedItem[] hits = e.getPickedItems();
    if (hits == null) {
      return;
    }
    if (hits.length != 1) {
      return;
    }

    CsPickEvent.PickedItem hit = hits[0];

    if (hit.getObjectType() == PickedObjectCollection.PickedObjectType.Overlay
      && hit.getObjectId() == overlay.getId()) {
      // Overlay handles are control points, while overlay vertices are curve vertices. Negative
      // part indices are ignored.
      if (hit.getPartType() == PickedObjectCollection.PartType.OverlayHandle) {
        if (hit.getPartIndex() < 0) {
          return;
        }
        handleIndex = hit.getPartIndex();
        dragHandleType = DragHandleType.ControlPoint;
        overlay.setPointMarking(handleIndex,
          OverlayCurve.MarkingType.Selected, true);
        canvas.render();
      } else if (hit.getPartType() == PickedObjectCollection.PartType.OverlayVertex) {
        if (hit.getPartIndex() < 0) {
          return;
        }
        handleIndex = hit.getPartIndex();
        dragHandleType = DragHandleType.Vertex;
        overlay.setVertexMarking(handleIndex,
          OverlayCurve.MarkingType.Selected, true);
        canvas.render();
      }
    }
  }

  /**
   * Callback invoked for draw object selection change.
   */
  private void onDrawObjectSelectionChanged(DrawObjectEvent e) {
    // The DrawObject selection changed, thus remove this mouse handler
    // from the canvas.
    canvas.getMouseHandlerManager().remove(this);
  }

  /**
   * Commit the edits to the DrawObject
   */
  private void commitEdits() {
    // isCreate records whether the feature was created here, so only such a feature is removed on
    // failure.
    boolean isCreate = false;

    GeomSequence geomSequence;
    if (this.feature != null) {
      geomSequence = this.feature.getSequence();
    } else {
      geomSequence = desktop.getGuiModel().getCurrentGeomSequence();
    }
    GeomFeatureList features = geomSequence.feature();

    IGeomOperation op = (IGeomOperation) OperationManager.create(
      OperationType.GEOMETRY, "EditObject");
    try {
      // A draw object with no feature gets a new EditObject feature with a unique tag. Its "input"
      // selection is set to the object's name.
      if (this.feature == null) {
        // Create feature due to the fact that a DrawObject does not have an
        // associated feature.
        this.feature = features.create(features.uniquetag(op.getShortName()),
          op.getID());
        isCreate = true;

        // Initialize the feature with the DrawObject
        String input = GeomMapUtil.getObjectName(
          desktop.getGuiModel().getGeomMap(), objectId);
        this.feature.selection("input").init();
        this.feature.selection("input").set(new String[] { input });
      }

      // Select appropriate tree objects
      desktop.getModelTreeView().selectTree(geomSequence);

      // Set edge control points
      int nEdge = overlay.getNumberOfEdges();
      for (int i = 0; i < nEdge; ++i) {
        if (overlay.isEdgeModified(i)) {
          double[][] edgeCoord = overlay.getEdgeData(i);
          int degree = overlay.getEdgeDegree(i);
          // Overlay edges are 0-based and feature edges 1-based, so overlay edge 0 is written as
          // edge 1. Only modified edges are written.
          this.feature.setEdgeMfdCtrl(i + 1, degree, edgeCoord);
        }
      }

      // Update vertices
      int nVertex = overlay.getNumberOfVertices();
      for (int i = 0; i < nVertex; ++i) {
        if (overlay.isVertexModified(i)) {
          double[] vtxCoord = overlay.getVertex(i);
          // Vertices use the same 0-based to 1-based shift. Only x and y are set.
          this.feature.setVtxCoord(i + 1, vtxCoord[0], vtxCoord[1]);
        }
      }

      // Update geometry
      GraphicsUpdateHandler.BuildSnapshot changed = desktop.getGuiUpdateManager()
        .buildSnapshot();
      try {
        geomSequence.runCurrent();
      } finally {
        // applySnapshot runs in finally, so the update is closed even when runCurrent throws. A render
        // is fired only when applySnapshot returns true.
        if (desktop.getGuiUpdateManager().applySnapshot(changed)) {
          desktop.getGuiEventManager().fireRenderIfDirty();
        }
      }

      // Flush the command stack
      desktop.getCommandStack().clearUndoHistory();
    } catch (RuntimeException e) {
      // A failed commit removes a feature created in this call before the exception propagates, so
      // no partial feature is left in the list.
      if (isCreate && this.feature != null) {
        features.remove(this.feature.tag());
      }
      throw e;
    }
  }
}
