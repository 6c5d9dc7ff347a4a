/*
 * Ties a view for one named selection feature to the main axis selection. Once properties are set,
 * doPreInit applies the feature's selection and subscribes to its selectionChanged events.
 * doOnHide clears the used-selection cache, unsubscribes and drops the feature. Events and
 * showFeatureSelection both go through refreshFeatureSelection, which reapplies only in geometry
 * mode.
 */
package com.zentaria.guimph.selection;

import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.GuiModelInfo;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionModel;
import com.zentaria.guigraphics.selection.SelectionState2;
import com.zentaria.guimph.DesktopGuiContext;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.prop.SelectionEntityProperty;
import com.zentaria.guimph.search.SelectionUtils;
import com.zentaria.guimph.views.FeatureSelectionRefresher;
import com.zentaria.guimph.views.ModelEntityViewInfo;
import com.zentaria.model.data.events.IEventHandler;
import com.zentaria.model.data.events.NodeEvent;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.util.EventManagerWrapper;
import com.zentaria.model.util.MetaModelUtil;
import com.zentaria.model.util.SelectionModelUtil;
import com.zentaria.util.methods.ActionUtils;

public class SelectionViewInfo extends ModelEntityViewInfo
  implements FeatureSelectionRefresher, IEventHandler
{
  /**
   * Set in doPreInit from the view properties and reset to null on hide; every method that reads
   * it checks for null first.
   */
  private SelectionFeature selectionFeature;

  public SelectionViewInfo(String name, String title, FeatureGroup[] groups, MphDesktopWindow desktop)
  {
    super(name, title, groups, desktop);
    // The view registers itself as a refresher of its own feature selection when it is
    // constructed.
    this.featureSelectionRefreshers.add(this);
  }

  @Override
  public void doPreInit()
  {
    super.doPreInit();
    if (getProperties() != null)
    {
      // The properties are assumed to be a SelectionEntityProperty whose entity is a
      // SelectionFeature; any other type fails the cast.
      this.selectionFeature = ((SelectionFeature)((SelectionEntityProperty)getProperties()).getEntity());
      applySelection(true);
      EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(this.selectionFeature);
      // Registered with READ_PERMANENT here and removed with the same arguments in doOnHide, so
      // the two calls must stay matched.
      eventManagerWrapper.addSelectionQueuedEventHandler((ModelEntity)this.selectionFeature, "selectionChanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
  }

  @Override
  public void doOnHide()
  {
    super.doOnHide();
    if (this.selectionFeature != null)
    {
      this.selectionFeature.setUsedSelectionCache(null);
      EventManagerWrapper eventManagerWrapper = new EventManagerWrapper(this.selectionFeature);
      eventManagerWrapper.removeSelectionQueuedEventHandler((ModelEntity)this.selectionFeature, "selectionChanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    this.selectionFeature = null;
  }

  @Override
  public void readValues()
  {
    if (this.selectionFeature != null)
    {
      this.selectionFeature.setUsedSelectionCache(null);
      // The cache is cleared and then refilled with the feature's current used state before the
      // base class reads the values.
      this.selectionFeature.setUsedSelectionCache(SelectionModelUtil.isUsedNamedSelection(this.selectionFeature));
    }
    super.readValues();
  }

  private void applySelection(boolean highlight)
  {
    if (this.selectionFeature != null)
    {
      boolean shouldApply = false;
      MphDesktopWindow window = (MphDesktopWindow)this.desktopWindow;
      SelectionState2 selectionState = window.getSelectionManager(window.getMainAxisTargetAxis()).getSelectionState();
      GuiModelInfo guiModelInfo = window.getGuiModelInfo(window.getMainAxisTargetAxis());
      SelectionMode selectionMode = selectionState.getSelectionMode();
      // DEFAULT mode always applies; GEOMETRY applies only while the state is active and the
      // feature's geometry sequence equals the window's; any other mode applies nothing.
      switch (selectionMode){
      case DEFAULT:shouldApply = true;
        break;
      case GEOMETRY:
        if ((selectionState.isActive()) && (this.selectionFeature.getGeomSequence() == guiModelInfo.getGeomSequence()))
          shouldApply = true;
        break;
      }
      if (shouldApply)
      {
        // The selection level is set from the feature's dimension before the NAMED selection is
        // applied on the main axis.
        guiModelInfo.setSelectionLevel(ActionUtils.toSelectionLevel(this.selectionFeature.dimension()));
        SelectionUtils.applySelection(new DesktopGuiContext(window), this.selectionFeature, highlight, SelectionModel.SelectionType.NAMED, window.getMainAxisTargetAxis());
      }
    }
  }

  private void refreshFeatureSelection(boolean highlight)
  {
    MphDesktopWindow window = (MphDesktopWindow)this.desktopWindow;
    String targetAxis = window.getMainAxisTargetAxis();
    SelectionState2 selectionState = window.getSelectionManager(targetAxis).getSelectionState();
    // Outside GEOMETRY mode the refresh does nothing, even though applySelection would apply in
    // DEFAULT mode.
    if (selectionState.getSelectionMode() != SelectionMode.GEOMETRY)
      return;
    // the state is flagged while the feature selection is reapplied
    selectionState.setAdjusting(true);
    try
    {
      applySelection(highlight);
    }
    finally
    {
      // The finally block resets the flag even if applying throws, so the state is never left
      // adjusting.
      selectionState.setAdjusting(false);
    }
  }

  public PrimitiveModelEntity getOwner()
  {
    return null;
  }

  public void handleEvent(NodeEvent nodeEvent)
  {
    // Every selectionChanged event refreshes with highlighting on.
    refreshFeatureSelection(true);
  }

  @Override
  public boolean isRefresherActive()
  {
    return true;
  }

  @Override
  public int getNumberOfHandledActiveSelections()
  {
    // This view handles exactly one active selection, the one belonging to its own feature.
    return 1;
  }

  @Override
  public void showFeatureSelection(boolean highlight)
  {
    refreshFeatureSelection(highlight);
  }
}
