/*
 * activate reads the dragged handle's starting position and the opposite handle, the anchor, from
 * the overlay, and resets both factors to 1. mouseDragged computes a factor per axis relative to
 * the anchor and shows it as the overlay's scale. A left-button release accepts when some factor
 * differs from 1 and neither factor is 0. onAccept then adds a Scale feature with the factors and
 * the anchor as pos to the context geometry sequence and builds it. deactivate unmarks the handle
 * and clears both positions.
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
 * Mouse handler that scales the selected draw objects by dragging a handle of the overlay. It is
 * pushed by DrawObjectModificationMouseHandler once a handle drag has passed the drag threshold.
 * The opposite handle stays fixed; on release the factors are written to the geometry sequence as
 * a Scale feature about that handle.
 */
public class ScaleObjectMouseHandler extends MouseHandler
{
  /** The active desktop. */
  private MphDesktopWindow desktop;

  /** The overlay that outlines the selected objects. */
  private OverlayTransformation overlay;

  /** The dragged handle. */
  private int handleIndex;

  /** The dragged handle's position when the drag started. */
  private ModelPoint handleStart = null;

  /** The opposite handle's position, the fixed point of the scaling. */
  private ModelPoint anchor = null;

  /** The current scale factors. */
  private double factorX = 1.0;
  private double factorY = 1.0;

  /**
   * @param desktop The active desktop.
   * @param overlay The overlay outlining the selected objects.
   * @param handleIndex The index of the dragged overlay handle.
   */
  public ScaleObjectMouseHandler(MphDesktopWindow desktop, OverlayTransformation overlay,
    int handleIndex) {
    super("scale_drawobject", true);
    this.desktop = desktop;
    this.overlay = overlay;
    this.handleIndex = handleIndex;
  }

  @Override
  protected void activate(CsCanvas3d canvas) {
    super.activate(canvas);
    // The opposite handle is four indices on, wrapping past 7, as in the modification handler.
    int oppositeIndex = handleIndex + 4;
    if (oppositeIndex > 7) {
      oppositeIndex -= 8;
    }
    handleStart = overlay.getHandlePosition(handleIndex);
    anchor = overlay.getHandlePosition(oppositeIndex);
    // The factors restart at 1, so a release without a drag is cancelled.
    factorX = 1.0;
    factorY = 1.0;
    updateCursor();
  }

  @Override
  protected void deactivate() {
    super.deactivate();
    overlay.setHandleMarked(handleIndex, false);
    handleStart = null;
    anchor = null;
    updateCursor();
  }

  /**
   * The factor along an axis is the mouse distance from the anchor over the handle's starting
   * distance. An axis on which the handle lies level with the anchor, such as for a middle
   * handle, keeps the factor 1.
   */
  @Override
  protected void mouseDragged() {
    // Example: an anchor x of 0, a handle start x of 2 and a mouse x of 3 give factorX 1.5; a
    // mouse x of -2 gives -1, a negative factor about the anchor.
    factorX = scaleFactor(anchor.x, handleStart.x, getModelX());
    factorY = scaleFactor(anchor.y, handleStart.y, getModelY());
    // The z factor stays 1.
    overlay.setScale((float) factorX, (float) factorY, 1.0f);
    repaint();
  }

  private static double scaleFactor(double fixed, double start, double current) {
    double startDistance = start - fixed;
    // Guards the division: a handle level with the anchor on this axis would otherwise divide by
    // zero.
    if (startDistance == 0.0) {
      return 1.0;
    }
    return (current - fixed) / startDistance;
  }

  /**
   * Releasing the left button ends the scaling. Factors of 1 and degenerate factors of 0 are
   * cancelled, so no Scale feature is written for them.
   */
  @Override
  protected void mouseReleased(int where) {
    if (where == MouseEvent.BUTTON1) {
      // Example: factors (1, 1) are cancelled, (1.5, 1) is accepted, and (0, 2) is cancelled
      // because one factor is zero.
      if ((factorX != 1.0 || factorY != 1.0) && factorX != 0.0 && factorY != 0.0) {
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
    // The scaling is written to the model only on accept, after the base class has handled it.
    commitScale();
  }

  /**
   * Adds a Scale feature on the selected objects of the current geometry sequence and builds it.
   * Nothing is written when no object is selected.
   */
  private void commitScale() {
    GeomSequence geomSequence = MphContextAction.findContextSequence(desktop);
    String[] input = getSelectedObjectLabels();
    // The check comes before create, so no feature is added in these cases.
    if (geomSequence == null || input.length == 0) {
      return;
    }
    GeomFeatureList features = geomSequence.feature();
    IGeomOperation op = (IGeomOperation) OperationManager.create(OperationType.GEOMETRY, "Scale");
    // The feature exists in the sequence from this point on, before its settings are made, which
    // is why the catch below removes it again when a later step throws.
    GeomFeature feature = geomSequence.create(features.uniquetag(op.getShortName()), op.getID());
    try {
      feature.selection("input").init();
      feature.selection("input").set(input);
      // Both values are two-component arrays in model x and y; pos is the anchor, so the opposite
      // handle's position stays fixed in the scaled result.
      feature.set("factor", new double[] { factorX, factorY });
      feature.set("pos", new double[] { anchor.x, anchor.y });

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
      // A failed scaling leaves no partial feature behind.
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
