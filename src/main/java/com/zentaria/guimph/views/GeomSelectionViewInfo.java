/*
 * Shows a geometry feature's output selection in the graphics while the feature's view is open,
 * and keeps it in step with the drawn selection dimension. On pre-init it takes the feature from
 * the selection entity property and primes the operation's used-dimension cache. It then either
 * applies the first output selection, if the sequence is valid, or only refreshes the current one,
 * and registers as a GUI event listener. On hide it refreshes, clears the cache and unregisters.
 * All selection work is gated by isSelectionCurrent, which checks the view type and the main axis
 * selection manager's mode.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guimph.events.GuiEvent;
import com.zentaria.guimph.events.IGuiEventListener;
import com.zentaria.guigraphics.selection.SelectionLevel;
import com.zentaria.guigraphics.selection.SelectionManager;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomObjectSelectionFeature;
import com.zentaria.model.dbimodel.SEL_TYPES;
import com.zentaria.model.edit.util.GuiInfo;
import com.zentaria.model.util.GeomSequenceUtil;
import com.zentaria.util.methods.ActionUtils;

import java.util.ArrayList;
import java.util.List;

public class GeomSelectionViewInfo extends ModelEntityViewInfo implements IGuiEventListener {

  /**
   * Set only in doPreInit when properties exist and reset to null on hide; handleGuiEvent and
   * applySelection test it for null.
   */
  protected GeomFeature geomFeature;

  public GeomSelectionViewInfo(String tag, String helpKey, FeatureGroup[] propGroups, MphDesktopWindow desktop) {
    super(tag, helpKey, propGroups, desktop);
  }

  @Override
  public void doPreInit() {
    super.doPreInit();

    if (getProperties() != null) {
      // The properties must be a SelectionEntityProperty whose entity is a GeomFeature, or these
      // casts throw ClassCastException.
      geomFeature = (GeomFeature)(((SelectionEntityProperty) getProperties()).getEntity());
      // The cache is cleared and then set to the operation's used dimension, so it holds the
      // current value while the view is open; doOnHide clears it again.
      geomFeature.getOperation().setUsedSelectionDimCache(null);
      geomFeature.getOperation().setUsedSelectionDimCache(geomFeature.getOperation().getUsedDim());
      // A valid sequence gets its selection applied with the draw selection dimension set;
      // otherwise only the existing selection is redrawn at the matching level.
      if (GeomSequenceUtil.isInValidState(geomFeature)){
        applySelection(true);
      } else {
        refreshSelection();
      }
      ((MphDesktopWindow)desktopWindow).getGuiEventManager().addListener(this);
    }
  }

  @Override
  public void doOnHide() {
    super.doOnHide();

    // A feature no longer in the model skips the refresh, the cache reset and the listener
    // removal.
    if (geomFeature != null && geomFeature.isInModel()) {
      refreshSelection();
      geomFeature.getOperation().setUsedSelectionDimCache(null);
      ((MphDesktopWindow)desktopWindow).getGuiEventManager().removeListener(this);
    }

    // Cleared in every case, so events arriving after hide are ignored by handleGuiEvent.
    geomFeature = null;
  }

  /**
   * Sets the draw level from the selection type and has the main axis selection manager update,
   * but only while isSelectionCurrent holds.
   */
  private void refreshSelection() {
    if (isSelectionCurrent()) {
      updateDrawSelectionLevel();
      ((MphDesktopWindow)desktopWindow).getSelectionManager(((MphDesktopWindow)desktopWindow).getMainAxisTargetAxis()).updateSelection(true);
    }
  }

  /**
   * The flag is passed on as the setDrawSelectionDim argument; applySelectionSilently passes its
   * appendToSelection value here.
   */
  protected void applySelection(boolean setDrawSelectionDim) {
    if (geomFeature == null || isSelectionCurrent() == false) {
      return;
    }

    // Only the first output selection is used, so the list must be non-empty and start with a
    // GeomObjectSelectionFeature.
    GeomObjectSelectionFeature sel = (GeomObjectSelectionFeature) geomFeature.getOutputSelection().get(0);
    List selFeatures = new ArrayList<>();
    selFeatures.add(sel);

    updateDrawSelectionLevel();
    MphDesktopWindow mphDesktopWindow = (MphDesktopWindow) desktopWindow;
    String axisTag = mphDesktopWindow.getMainAxisTargetAxis();
    // Rendering is halted while the selection changes, and the finally block resumes it even if
    // applying the selection throws.
    mphDesktopWindow.getGuiEventManager().fireHaltRendering();

    try {
      // OBJECTDIM selections are mapped using the selection manager's model index; other types go
      // through the plain geometry selection path.
      if (sel.getSelType() == SEL_TYPES.OBJECTDIM) {
          SelectionUtils.applyMappedGeomSelection(new DesktopGuiContext(mphDesktopWindow), selFeatures,
              mphDesktopWindow.getSelectionManager(axisTag).getModelIndex(), true,
            setDrawSelectionDim, SelectionModel.SelectionType.FEATURE, axisTag);
      } else {
          SelectionUtils.applyGeomSelection(new DesktopGuiContext(mphDesktopWindow), selFeatures,
            true, setDrawSelectionDim, SelectionModel.SelectionType.FEATURE, axisTag);
      }
    } finally {
      mphDesktopWindow.getGuiEventManager().fireResumeRendering(true);
    }
  }

  /**
   * Returns false in a DRAWSKETCH view. NORMAL mode is always current. FEATURE and SEQUENCE modes
   * are current only when the state is active and this feature's sequence is the same object as
   * the model info's sequence. Any other mode gives false.
   */
  private boolean isSelectionCurrent() {
    MphDesktopWindow mphDesktopWindow = (MphDesktopWindow)desktopWindow;
    GuiModelInfo guiModelInfo = mphDesktopWindow.getGuiModelInfo(mphDesktopWindow.getMainAxisTargetAxis());
    if (guiModelInfo.getViewType() == GuiInfo.GuiViewType.DRAWSKETCH) {
      return false;
    }
    boolean isCurrent = false;
    SelectionState2 state = mphDesktopWindow.getSelectionManager(mphDesktopWindow.getMainAxisTargetAxis()).getSelectionState();
    switch (state.getMode()) {
      case NORMAL:
        isCurrent = true;
        break;
      case FEATURE:
      case SEQUENCE:
        isCurrent = state.isActive() && geomFeature.getSequence() == guiModelInfo.getSequence(); 
        break;
      default:
        break;
    }
    return isCurrent;
  }

  /**
   * Acts only in FEATURE or SEQUENCE mode and does nothing in NORMAL mode. The silent flag is set
   * around applySelection and reset in finally, so an exception cannot leave the state silent.
   */
  protected void applySelectionSilently(boolean appendToSelection) {
    MphDesktopWindow mphDesktopWindow = (MphDesktopWindow) desktopWindow;
    String axisTag = mphDesktopWindow.getMainAxisTargetAxis();
    SelectionManager manager = mphDesktopWindow.getSelectionManager(axisTag);
    SelectionState2 state = manager.getSelectionState();
    SelectionMode mode = state.getMode();
    if (mode == SelectionMode.FEATURE || mode == SelectionMode.SEQUENCE) {
      state.setSilent(true);
      try {
        applySelection(appendToSelection);
      } finally {
        state.setSilent(false);
      }
    }
  }

  /**
   * OBJECT maps straight to the OBJECT level, and OBJECTDIM maps through its converted dimension.
   * Any other selection type leaves the draw level unchanged.
   */
  private void updateDrawSelectionLevel() {
    GeomObjectSelectionFeature sel = (GeomObjectSelectionFeature)geomFeature.getOutputSelection().get(0);
    switch (sel.getSelType()) {
    case OBJECT:
      ((MphDesktopWindow)desktopWindow).getGuiModel().setDrawSelectionLevel(SelectionLevel.OBJECT);
      break;
    case OBJECTDIM:
      int dim = ActionUtils.toDimension(sel.dimension());
      ((MphDesktopWindow)desktopWindow).getGuiModel().setDrawSelectionLevel(SelectionLevel.fromDimension(dim));
      break;
    default:
      break;
    }
  }

  @Override
  public void handleGuiEvent(GuiEvent event) {
    // Reacts only to draw-selection-dimension changes, and only while a feature is held and still
    // in the model.
    if (event.getType() == GuiEvent.Type.DRAWSELECTIONDIMENSIONCHANGED && geomFeature != null && geomFeature.isInModel()) {
      // The selection is reapplied only when the new drawn dimension equals the selection's own
      // dimension and the sequence is valid.
      if (event.getSelectionDimension() == ((GeomObjectSelectionFeature)geomFeature.getOutputSelection().get(0)).getDim()) {
        if (GeomSequenceUtil.isInValidState(geomFeature)) {
          applySelectionSilently(true);
        }
      }
    }
  }
}
