/*
 * While the drag lasts, mouseDragged sets the overlay's translation to the model-space offset of
 * the mouse from dragStart. On a left-button release a nonzero offset is accepted and a zero
 * offset is cancelled. accept leads to onAccept, which adds a Move feature with displx and disply
 * to the context geometry sequence, selects that sequence in the model tree and builds it.
 * activate resets the offset, and deactivate puts the overlay translation back to zero.
 */
package com.zentaria.guimph.actions;

import com.zentaria.graphics.coords.ModelPoint;
import com.zentaria.graphics3d.OverlayTransformation;
import com.zentaria.guimph.GraphicsUpdateHandler;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomFeatureList;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.operations.IGeomOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.widgets.CsCanvas3d;
import com.zentaria.widgets.MouseHandler;

import java.awt.event.MouseEvent;

/**
 * Mouse handler that moves the selected draw objects. It is pushed by
 * DrawObjectModificationMouseHandler once a drag on a selected object has passed the drag
 * threshold. The overlay follows the mouse, and on release the displacement is written to the
 * geometry sequence as a Move feature.
 */
public class MoveObjectMouseHandler extends MouseHandler
{
  /** The active desktop. */
  private MphDesktopWindow desktop;

  /** The overlay that outlines the selected objects. */
  private OverlayTransformation overlay;

  /** The model position where the drag started. */
  private ModelPoint dragStart;

  /** The current displacement from the drag start. */
  private double displX = 0.0;
  private double displY = 0.0;

  /**
   * @param desktop The active desktop.
   * @param overlay The overlay outlining the selected objects.
   * @param dragStart The model position where the drag started.
   */
  public MoveObjectMouseHandler(MphDesktopWindow desktop, OverlayTransformation overlay,
    ModelPoint dragStart) {
    super("move_drawobject", true);
    this.desktop = desktop;
    this.overlay = overlay;
    this.dragStart = dragStart;
  }

  @Override
  protected void activate(CsCanvas3d canvas) {
    super.activate(canvas);
    // The offset is reset so that a release without any drag counts as no move and is cancelled.
    displX = 0.0;
    displY = 0.0;
    updateCursor();
  }

  @Override
  protected void deactivate() {
    super.deactivate();
    // The overlay is shared with the modification handler, so the translation is taken back.
    overlay.setTranslation(0.0f, 0.0f, 0.0f);
    updateCursor();
  }

  /**
   * The overlay follows the mouse in model x and y.
   */
  @Override
  protected void mouseDragged() {
    // Example: a drag from (1, 1) to the model point (3, 0.5) gives displX 2 and displY -0.5; the
    // overlay's z translation is kept at 0.
    displX = getModelX() - dragStart.x;
    displY = getModelY() - dragStart.y;
    overlay.setTranslation((float) displX, (float) displY, 0.0f);
    repaint();
  }

  /**
   * Releasing the left button ends the move. A drag that came back to its start is cancelled, so
   * no empty Move feature is written.
   */
  @Override
  protected void mouseReleased(int where) {
    // Releases of other buttons change nothing.
    if (where == MouseEvent.BUTTON1) {
      if (displX != 0.0 || displY != 0.0) {
        accept();
      } else {
        cancel();
      }
      updateCursor();
      repaint();
    }
  }

  @Override
  protected void onAccept() {
    super.onAccept();
    // The move is written to the model only on accept, after the base class has handled it.
    commitMove();
  }

  /**
   * Adds a Move feature on the selected objects of the current geometry sequence and builds it.
   * Nothing is written when no object is selected.
   */
  private void commitMove() {
    GeomSequence geomSequence = MphContextAction.findContextSequence(desktop);
    String[] input = getSelectedObjectLabels();
    // The check comes before create, so no feature is added in these cases.
    if (geomSequence == null || input.length == 0) {
      return;
    }
    GeomFeatureList features = geomSequence.feature();
    IGeomOperation op = (IGeomOperation) OperationManager.create(OperationType.GEOMETRY, "Move");
    // The feature exists in the sequence from this point on, before its settings are made, which
    // is why the catch below removes it again when a later step throws.
    GeomFeature feature = geomSequence.create(features.uniquetag(op.getShortName()), op.getID());
    try {
      feature.selection("input").init();
      feature.selection("input").set(input);
      feature.set("displx", displX);
      feature.set("disply", displY);

      desktop.getModelTreeView().selectTree(geomSequence);

      // The snapshot is taken before runCurrent so that applySnapshot gets the state from before
      // the build; the finally runs applySnapshot even when the build throws.
      GraphicsUpdateHandler.BuildSnapshot changed = desktop.getGuiUpdateManager().buildSnapshot();
      try {
        geomSequence.runCurrent();
      } finally {
        // A render is fired only when applySnapshot reports a change.
        if (desktop.getGuiUpdateManager().applySnapshot(changed)) {
          desktop.getGuiEventManager().fireRenderIfDirty();
        }
      }
    } catch (RuntimeException e) {
      // A failed move leaves no partial feature behind.
      features.remove(feature.tag());
      throw e;
    }
  }

  /**
   * The labels of the draw objects selected in the main axis.
   */
  private String[] getSelectedObjectLabels() {
    // The selected ids index the GUI model's geometry map, and each entity's label is what the
    // input selection of the feature takes.
    int[] ids = desktop.getSelectionManager(desktop.getMainAxisTargetAxis()).getSelectedObjectIds();
    String[] labels = new String[ids.length];
    for (int i = 0; i < ids.length; ++i) {
      labels[i] = desktop.getGuiModel().getGeomMap().getEntityPair(ids[i]).getEntity().getLabel();
    }
    return labels;
  }
}
