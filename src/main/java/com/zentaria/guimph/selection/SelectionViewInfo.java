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

/**
 * View for one selection feature. It acts as its own feature selection refresher and listens for
 * the feature's "selectionChanged" events.
 */
public class SelectionViewInfo extends ModelEntityViewInfo
  implements FeatureSelectionRefresher, IEventHandler
{
  private SelectionFeature selectionFeature;

  public SelectionViewInfo(String paramString1, String paramString2, FeatureGroup[] paramArrayOfFeatureGroup, MphDesktopWindow paramMphDesktopWindow)
  {
    super(paramString1, paramString2, paramArrayOfFeatureGroup, paramMphDesktopWindow);
    // Registering itself routes showFeatureSelection calls back into refreshFeatureSelection.
    this.featureSelectionRefreshers.add(this);
  }

  @Override
  public void doPreInit()
  {
    super.doPreInit();
    // Without properties no feature is bound, and the null checks below turn hide, read and apply
    // into no-ops.
    if (getProperties() != null)
    {
      this.selectionFeature = ((SelectionFeature)((SelectionEntityProperty)getProperties()).getEntity());
      // The selection is applied before the handler is registered, so this first apply does not
      // depend on an event.
      applySelection(true);
      EventManagerWrapper localEventManagerWrapper = new EventManagerWrapper(this.selectionFeature);
      // doOnHide must remove this handler with the same entity, event name and meta info, or it
      // stays attached after the view is hidden.
      localEventManagerWrapper.addSelectionQueuedEventHandler((ModelEntity)this.selectionFeature, "selectionChanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
  }

  @Override
  public void doOnHide()
  {
    super.doOnHide();
    if (this.selectionFeature != null)
    {
      this.selectionFeature.setUsedSelectionCache(null);
      EventManagerWrapper localEventManagerWrapper = new EventManagerWrapper(this.selectionFeature);
      localEventManagerWrapper.removeSelectionQueuedEventHandler((ModelEntity)this.selectionFeature, "selectionChanged", this, MetaModelUtil.META_EVENT_INFO.READ_PERMANENT);
    }
    // Cleared after deregistration so later readValues or apply calls do nothing.
    this.selectionFeature = null;
  }

  @Override
  public void readValues()
  {
    if (this.selectionFeature != null)
    {
      // The cache is reset before it is recomputed, and the new value is in place before
      // super.readValues runs.
      this.selectionFeature.setUsedSelectionCache(null);
      this.selectionFeature.setUsedSelectionCache(SelectionModelUtil.isUsedNamedSelection(this.selectionFeature));
    }
    super.readValues();
  }

  /**
   * Applies only in DEFAULT mode, or in GEOMETRY mode when the state is active and the feature
   * uses the same geometry sequence instance as the window. Other modes apply nothing.
   */
  private void applySelection(boolean paramBoolean)
  {
    if (this.selectionFeature != null)
    {
      boolean bool = false;
      MphDesktopWindow localMphDesktopWindow = (MphDesktopWindow)this.desktopWindow;
      SelectionState2 localSelectionState = localMphDesktopWindow.getSelectionManager(localMphDesktopWindow.getMainAxisTargetAxis()).getSelectionState();
      GuiModelInfo localGuiModelInfo = localMphDesktopWindow.getGuiModelInfo(localMphDesktopWindow.getMainAxisTargetAxis());
      SelectionMode localSelectionMode = localSelectionState.getSelectionMode();
      switch (localSelectionMode){
      case DEFAULT:bool = true;
        break;
      case GEOMETRY:
        if ((localSelectionState.isActive()) && (this.selectionFeature.getGeomSequence() == localGuiModelInfo.getGeomSequence()))
          bool = true;
        break;
      }
      if (bool)
      {
        // The selection level is set from the feature dimension before the named selection is
        // applied.
        localGuiModelInfo.setSelectionLevel(ActionUtils.toSelectionLevel(this.selectionFeature.dimension()));
        SelectionUtils.applySelection(new DesktopGuiContext(localMphDesktopWindow), this.selectionFeature, paramBoolean, SelectionModel.SelectionType.NAMED, localMphDesktopWindow.getMainAxisTargetAxis());
      }
    }
  }

  private void refreshFeatureSelection(boolean paramBoolean)
  {
    MphDesktopWindow localMphDesktopWindow = (MphDesktopWindow)this.desktopWindow;
    String str = localMphDesktopWindow.getMainAxisTargetAxis();
    SelectionState2 localSelectionState = localMphDesktopWindow.getSelectionManager(str).getSelectionState();
    // Only GEOMETRY mode is refreshed, so the DEFAULT branch of applySelection is reached only
    // from doPreInit.
    if (localSelectionState.getSelectionMode() != SelectionMode.GEOMETRY)
      return;
    // the state is flagged while the feature selection is reapplied
    localSelectionState.setAdjusting(true);
    try
    {
      applySelection(paramBoolean);
    }
    finally
    {
      // The finally block clears the adjusting flag even when applying throws.
      localSelectionState.setAdjusting(false);
    }
  }

  public PrimitiveModelEntity getOwner()
  {
    return null;
  }

  public void handleEvent(NodeEvent paramNodeEvent)
  {
    // Every queued selectionChanged event reapplies the selection with true.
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
    return 1;
  }

  @Override
  public void showFeatureSelection(boolean paramBoolean)
  {
    refreshFeatureSelection(paramBoolean);
  }
}
