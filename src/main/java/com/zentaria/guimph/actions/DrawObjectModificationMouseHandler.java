package com.zentaria.guimph.actions;

import com.zentaria.graphics.coords.ModelPoint;
import com.zentaria.graphics.coords.PixelPoint;
import com.zentaria.graphics3d.OverlayTransformation;
import com.zentaria.graphics3d.PickedObjectCollection;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.SelectionManager;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.util.methods.CsColor;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.MouseHandler;
import com.zentaria.widgets.events.CsPickEvent;
import com.zentaria.widgets.events.ICsPickListener;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * This mouse handler allows user to modify existing draw object by dragging the
 * draw object.
 *
 */
public class DrawObjectModificationMouseHandler extends MouseHandler
  implements ICsPickListener
{
  /**
   * The desktop on which this mouse handler operates on.
   */
  private MphDesktopWindow desktop;

  /**
   * The active 3D canvas.
   */
  private CsCanvas3d canvas = null;

  /**
   * The object to draw.
   */
  private OverlayTransformation overlay = null;

  public enum OPERATION_TYPE {
    NONE, SCALE_PENDING, MOVE_PENDING, EDIT_PENDING
  }

  /**
   * The operation being executed.
   */
  private OPERATION_TYPE operation = OPERATION_TYPE.NONE;

  /**
   * The index of the first handler.
   */
  private int handleIndex = -1;

  /**
   * The index of the second handler (along the same axis as the first handler).
   */
  private int oppositeHandleIndex = -1;

  /**
   * The ID of the selected object.
   */
  private Integer objectId = null;

  /**
   * The start position of drag operation.
   */
  private ModelPoint dragStart = null;

  /**
   * Construct mouse handler to modify DrawObject.
   *
   * @param desktop The active desktop.
   */
  public DrawObjectModificationMouseHandler(MphDesktopWindow desktop) {
    super("drawobject_modification", true, HandlerType.Modification);
    this.desktop = desktop;
  }

  /**
   * Perform any necessary actions when this mouse handler begins to be used.
   *
   * @param canvas The active 3D canvas.
   */
  @Override
  protected void activate(CsCanvas3d canvas) {
    this.canvas = canvas;
    // The overlay is created once and reused across activations. A reused overlay still carries
    // the scale from the last operation, so it is reset to identity.
    if (overlay == null) {
      overlay = new OverlayTransformation();
      overlay.setUseColor(true);
      overlay.setIsOutlined(true);
      overlay.setOutlineColor(CsColor.RED);
    } else {
      overlay.setScale(1.0f, 1.0f, 1.0f);
    }

    canvas.getOverlayScene().addOverlayObject(overlay);
    canvas.addPickListener(this);

    canvas.clearPickEvent();

    updateCursor();
  }

  /**
   * Perform any necessary actions when this mouse handler is finished.
   */
  @Override
  protected void deactivate() {
    // The marked handle is cleared before handleIndex is reset, since the index is needed to find
    // it.
    if (handleIndex >= 0) {
      overlay.setHandleMarked(handleIndex, false);
    }
    handleIndex = -1;
    oppositeHandleIndex = -1;
    objectId = -1;
    operation = OPERATION_TYPE.NONE;
    dragStart = null;
    // The overlay and the pick listener are only removed if activate actually set them up.
    if (overlay != null) {
      canvas.getOverlayScene().removeOverlayObject(overlay);
      canvas.removePickListener(this);
    }
    canvas = null;
    updateCursor();
    resetState();
  }

  /**
   * Process a mouse button press event.
   *
   * @param where button that was pressed
   */
  @Override
  protected void mousePressed(int where) {
    if (where == MouseEvent.BUTTON1) {
      switch (operation) {
      // A new left press while a scale or move is still pending abandons it. EDIT_PENDING is kept
      // so the following release can still act on it.
      case SCALE_PENDING:
        cancel();
        updateCursor();
        break;
      case MOVE_PENDING:
        cancel();
        updateCursor();
        break;
      case NONE:
        break;
      case EDIT_PENDING:
        break;
      default:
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
    if (where == MouseEvent.BUTTON1) {
      // The edit handler is pushed only when the release matches a meta-click pick that set
      // objectId and EDIT_PENDING.
      if ((getModifiers() & InputEvent.META_DOWN_MASK) != 0
        && operation == OPERATION_TYPE.EDIT_PENDING) {
        // if metakey is pressed and edit is pending, then activate the
        // mouse handler to edit the object

        GeomSequence seq = desktop.getGuiModel().getCurrentGeomSequence();
        GeomFeature feat = seq.getFeatureOfObject(desktop.getGuiModel().getGeomMap()
          .getEntityPair(objectId.intValue()).getEntity().tag());
        EditObjectMouseHandler mh;
        // An existing feature is reused only if it is an EditObject operation, compared
        // case-insensitively. Otherwise the edit handler gets null and creates its own feature on
        // commit.
        if ("EditObject".equalsIgnoreCase(feat.getOperationID())) {
          mh = new EditObjectMouseHandler(desktop, objectId, feat);
        } else {
          mh = new EditObjectMouseHandler(desktop, objectId, null);
        }

        // Select the geometry sequence in the model tree
        desktop.getModelTreeView().instantSelectTree(seq);

        // Register the edit mouse handler to current canvas
        canvas.getMouseHandlerManager().push(mh);

        // The pending edit has been handed over, so it is cleared
        operation = OPERATION_TYPE.NONE;
      }
    }
  }

  /**
   * Process a mouse drag event.
   */
  @Override
  protected void mouseDragged() {
    if (operation == OPERATION_TYPE.SCALE_PENDING) {
      // dragStart is in model coordinates and is projected with z = 0 to compare against the mouse
      // pixel position.
      PixelPoint startPixels = canvas.toPixel(dragStart.x,
        dragStart.y, 0);
      int xPixels = getMouseX() - startPixels.x;
      int yPixels = getMouseY() - startPixels.y;

      // The drag must exceed 10 pixels on either axis before the scale handler takes over. From
      // (100,50) to (105,62), dy = 12 hands over. Smaller drags stay pending.
      if (Math.abs(xPixels) > 10 || Math.abs(yPixels) > 10) {
        ScaleObjectMouseHandler sh = new ScaleObjectMouseHandler(desktop, overlay,
          handleIndex);

        canvas.getMouseHandlerManager().push(sh);

        // Reset the mouse handler state, delegate to currently active
        // mouse handler
        operation = OPERATION_TYPE.NONE;
        updateCursor();
      }

      repaint();
    } else if (operation == OPERATION_TYPE.MOVE_PENDING) {
      PixelPoint startPixels = canvas.toPixel(dragStart.x,
        dragStart.y, 0);
      int xPixels = getMouseX() - startPixels.x;
      int yPixels = getMouseY() - startPixels.y;

      // The move uses the same 10-pixel threshold as scaling.
      if (Math.abs(xPixels) > 10 || Math.abs(yPixels) > 10) {
        MoveObjectMouseHandler mh = new MoveObjectMouseHandler(desktop, overlay,
          dragStart);

        canvas.getMouseHandlerManager().push(mh);

        // Reset the mouse handler state, delegate to currently active
        // mouse handler
        operation = OPERATION_TYPE.NONE;
        updateCursor();
      }

      repaint();
    }
  }

  @Override
  public void picked(CsPickEvent e) {
    // Only picks with method 32, button 1 and exactly one hit are handled. Anything else leaves
    // the state unchanged.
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
      if (hit.getPartType() == PickedObjectCollection.PartType.OverlayHandle) {
        // Scale operation on overlay handle
        if (hit.getPartIndex() < 0) {
          return;
        }
        operation = OPERATION_TYPE.SCALE_PENDING;
        handleIndex = hit.getPartIndex();
        // The opposite handle is four indices on, wrapping past 7. Handle 1 gives 5, and handle 6
        // gives 10 - 8 = 2.
        oppositeHandleIndex = handleIndex + 4;
        if (oppositeHandleIndex > 7) {
          oppositeHandleIndex -= 8;
        }
        overlay.setHandleMarked(handleIndex, true);
        // For a scale, the drag starts from the handle position, not from the mouse.
        dragStart = overlay.getHandlePosition(handleIndex);
        canvas.render();
      }
    } else if (hit.getObjectType() == PickedObjectCollection.PickedObjectType.Face
      || hit.getObjectType() == PickedObjectCollection.PickedObjectType.Curve
      || hit.getObjectType() == PickedObjectCollection.PickedObjectType.Point) {
      if (hit.getPartType() == PickedObjectCollection.PartType.None) {
        // With meta held, the object only becomes a pending edit, and the edit starts on release.
        if ((e.getModifiers() & InputEvent.META_DOWN_MASK) != 0) {
          objectId = hit.getObjectId();
          operation = OPERATION_TYPE.EDIT_PENDING;
        } else {
          int objId = hit.getObjectId();
          int[] sel = desktop.<SelectionManager>getSelectionManager().getSelectedObjectIds();
          boolean bSelected = false;
          for (int i = 0; i < sel.length; ++i) {
            if (sel[i] == objId) {
              bSelected = true;
            }
          }
          // A plain click moves an object only if it is already selected. Clicks on unselected
          // objects are ignored.
          if (!bSelected) {
            return;
          }

          operation = OPERATION_TYPE.MOVE_PENDING;
          // For a move, the drag starts at the current mouse model position.
          dragStart = new ModelPoint(getModelX(),
            getModelY());
          return;
        }
      }
    }
  }
}
