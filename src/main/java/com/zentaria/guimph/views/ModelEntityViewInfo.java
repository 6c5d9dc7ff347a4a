/*
 * A model-entity feature view that hands all axis selection work to an AxisSelectionInfo helper
 * and keeps a list of FeatureSelectionRefresher objects. preShow activates the helper and
 * registers the view as a feature-mode listener, and doOnHide undoes both, so the two calls come
 * in pairs. readValues wraps the superclass read between the helper's begin and end calls, inside
 * a selection cache. A static walk over the content panel sets each widget's select checkbox from
 * the edit-source action and the model's accessible attributes. Any change to the refreshers or to
 * feature-mode availability makes the three show-feature-selection preselect actions update their
 * sequence state.
 */
package com.zentaria.guimph.views;

import com.zentaria.gui.DesktopWindow;
import com.zentaria.gui.views.ContentPanelProvider;
import com.zentaria.gui.views.FeatureViewInfo;
import com.zentaria.gui.views.viewfeatures.FeatureGroup;
import com.zentaria.guigraphics.selection.SelectionMode;
import com.zentaria.guigraphics.selection.SelectionState;
import com.zentaria.guimph.MphDesktopWindow;
import com.zentaria.guimph.actions.AddToFeatureSelectionActionInfo;
import com.zentaria.guimph.actions.PreSelectAction;
import com.zentaria.guimph.SettingsViewController.FeatureModeAvailableListener;
import com.zentaria.guimph.prop.WindowPropFactory;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.util.ModelDataAccessUtil;
import com.zentaria.model.util.ModelPath;
import com.zentaria.model.util.ModelType;
import com.zentaria.model.util.MultiphysicsUtil;
import com.zentaria.util.classes.WidgetBlockingMethod;
import com.zentaria.widgets.CsCheckBorderPanel;
import com.zentaria.widgets.CsContainer;
import com.zentaria.widgets.CsWidget;
import com.zentaria.widgets.actions.CsActionInfo;
import com.zentaria.widgets.actions.CsActionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ModelEntityViewInfo extends FeatureViewInfo
  implements FeatureModeAvailableListener, FeatureSelectionHost
{
  /**
   * Each constructor adds one of these as the first entry of featureSelectionRefreshers, so the
   * view reports its own helper's selections next to any externally registered refreshers.
   */
  private class SelectionRefresher
    implements FeatureSelectionRefresher
  {
    public SelectionRefresher() {}
    
    /**
     * Counts as active only while the external select-state mode handler is active and the helper
     * holds an active selection; getNumberOfRefresherHandledActiveSelections skips it otherwise.
     */
    public boolean isRefresherActive()
    {
      return (((MphDesktopWindow)getDesktop()).getFeatureViewManager().getExternalSelectStateModeHandler().isActive()) && 
        (ModelEntityViewInfo.this.selectionHelper.hasActiveSelection());
    }
    
    public void showFeatureSelection(boolean show)
    {
      MphDesktopWindow mphd = (MphDesktopWindow)ModelEntityViewInfo.this.getDesktop();
      SelectionState s2 = mphd.getSelectionManager(mphd.getMainAxisTargetAxis()).getSelectionState();
      // Redraws only when the main axis's selection state is in FEATURE mode; the adjusting flag
      // is set for the whole update and cleared in finally, even if setGuiSelectionOfAll throws.
      if (s2.getMode() == SelectionMode.FEATURE)
      {
        s2.setAdjusting(true);
        try
        {
          ModelEntityViewInfo.this.setGuiSelectionOfAll();
        }
        finally
        {
          s2.setAdjusting(false);
        }
      }
    }
    
    public int getNumberOfHandledActiveSelections()
    {
      return ModelEntityViewInfo.this.selectionHelper.getHandledActiveSelectionCount();
    }
  }
  
  /**
   * Assigned only by the public constructors; getGroups and ensureOneSelectionContainerIsFocused
   * read it, so with the protected constructor it stays null.
   */
  private FeatureGroup[] featureGroups;
  private AxisSelectionInfo selectionHelper;
  protected List<FeatureSelectionRefresher> featureSelectionRefreshers = new ArrayList();
  
  public ModelEntityViewInfo(String name, String title, com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups, MphDesktopWindow desktop)
  {
    // Builds the helper for the desktop's main-axis target axis and passes it to the constructor
    // below.
    this(name, title, groups, new AxisSelectionInfo(desktop.getMainAxisTargetAxis()));
  }
  
  public ModelEntityViewInfo(String name, String title, com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups, AxisSelectionInfo selHelper)
  {
    super(name, title);
    this.featureSelectionRefreshers.add(new SelectionRefresher());
    
    this.featureGroups = groups;
    this.selectionHelper = selHelper;
    setFeatureGroups(groups);
  }
  
  protected ModelEntityViewInfo(String name, MphDesktopWindow desktop)
  {
    super(name);
    this.featureSelectionRefreshers.add(new SelectionRefresher());
    // Leaves the groups unset; a subclass hands its groups to the helper later through
    // setFeatureGroups.
    this.selectionHelper = new AxisSelectionInfo(desktop.getMainAxisTargetAxis());
  }
  
  protected final void setFeatureGroups(com.zentaria.gui.views.viewfeatures.FeatureGroup[] groups)
  {
    this.selectionHelper.setGroups(groups);
  }
  
  public com.zentaria.gui.views.viewfeatures.FeatureGroup[] getGroups()
  {
    return this.featureGroups;
  }
  
  public void doPreInit()
  {
    // Properties, when present, must be a WindowPropFactory, because the cast fails for any other
    // type.
    if (getProperties() != null) {
      ((WindowPropFactory)getProperties()).setWindow((MphDesktopWindow)getDesktop());
    }
  }
  
  public void preShow()
  {
    super.preShow();
    
    if (getProperties() != null)
    {
      Object prop = getProperties().getFeatureHolder().getObject();
      if ((prop instanceof ModelEntity)) {
        setupWidgetSelectionCheckbox((ModelEntity)prop, this);
      }
    }
    // Activation is paired with deactivate in doOnHide; while the view is shown, the listener
    // makes availableChanged refresh the preselect actions.
    this.selectionHelper.activate();
    ((MphDesktopWindow)this.desktopWindow).getFeatureViewManager().addFeatureModeAvailableListener(this);
  }
  
  public final void setSelectionDimensionOfCurrent()
  {
    this.selectionHelper.setDimensionOfCurrent();
  }
  
  public final void setGuiSelectionOfAll()
  {
    this.selectionHelper.setGuiSelectionOfAll();
  }
  
  public final void ensureOneSelectionContainerIsFocused(int nMin)
  {
    this.selectionHelper.focusSelectionContainer(nMin, this.featureGroups);
  }
  
  public void readValues()
  {
    // The helper's read bracket encloses the cache; the cache gets the model only when
    // usesSelectionCache() is true, otherwise null, and try-with-resources closes it right after
    // super.readValues.
    this.selectionHelper.beginReadValues();
    // Selections are cached for the model while the values are read
    try (MultiphysicsUtil.SelectionCacheCloseable selCache = 
      new MultiphysicsUtil.SelectionCacheCloseable(usesSelectionCache() ? ((MphDesktopWindow)getDesktop()).getModel() : null))
    {
      super.readValues();
    }
    this.selectionHelper.endReadValues();
  }
  
  protected final void resetSelectionState()
  {
    this.selectionHelper.reset();
  }
  
  public void doOnHide()
  {
    this.selectionHelper.deactivate();
    ((MphDesktopWindow)this.desktopWindow).getFeatureViewManager().removeFeatureModeAvailableListener(this);
  }
  
  public void updateHelp(String helpFile) {}
  
  @Override
  protected String getDefaultFocusedWidgetTag()
  {
    // With no properties the default tag is used; otherwise the data provider for the edited
    // object chooses the widget.
    if (getProperties() == null) {
      return super.getDefaultFocusedWidgetTag();
    }
    Object prop = getProperties().getFeatureHolder().getObject();
    return 
      ((MphDesktopWindow)getDesktop()).getDesktopDataModel().getFeatureDataProvider(prop).getDefaultFocusedWidgetTag(prop);
  }
  
  public WidgetBlockingMethod getBlockingMethod()
  {
    if (getProperties() == null) {
      return super.getBlockingMethod();
    }
    Object prop = getProperties().getFeatureHolder().getObject();
    return ((MphDesktopWindow)getDesktop()).getDesktopDataModel().getFeatureDataProvider(prop).getBlockingMethod(prop);
  }
  
  public void setDesktop(DesktopWindow desktop)
  {
    // The helper is attached to the new window before the superclass sees it.
    this.selectionHelper.attachWindow((MphDesktopWindow)desktop);
    super.setDesktop(desktop);
  }
  
  public static void setupWidgetSelectionCheckbox(ModelEntity entity, FeatureViewInfo featureViewInfo)
  {
    // Applies only to entities of a MODEL-type model that are a PropFeature, ParameterContainer or
    // Physics, and only when the view has a desktop.
    if ((entity.getModel().getModelType() == ModelType.MODEL) && (featureViewInfo.getDesktop() != null) && (
      ((entity instanceof PropFeature)) || 
      ((entity instanceof ParameterContainer)) || 
      ((entity instanceof Physics))))
    {
      CsActionManager aMan = featureViewInfo.getDesktop().getActionManager();
      boolean editotSourceFeature = false;
      // The edit-source flag is the selected state of the "application_edit_source_action" action,
      // and it stays false when there is no action manager or no such action.
      CsActionInfo aih = new CsActionInfo("application_edit_source_action");
      if ((aMan != null) && (aMan.hasAction(aih))) {
        editotSourceFeature = aMan.getAction(aih).isSelected();
      }
      updateCurrentView(featureViewInfo, entity, editotSourceFeature);
    }
  }
  
  public static void updateCurrentView(ContentPanelProvider featureViewInfo, ModelEntity entity, boolean editotSourceFeature)
  {
    // A set of the model's accessible attribute references, so each widget's check is a single
    // contains lookup.
    Collection<String> accessibleAttrRefs = new HashSet();
    accessibleAttrRefs.addAll(Arrays.asList(entity.getModel().getAccessibleAttributes()));
    applyCheckboxesToContainer(featureViewInfo.getContentPanel(), entity, editotSourceFeature, accessibleAttrRefs);
  }
  
  private static void applyCheckboxesToContainer(CsContainer container, ModelEntity entity, boolean editotSourceFeature, Collection<String> accessibleAttrRefs)
  {
    // Recursive walk: hidden widgets are skipped with their subtrees, a CsCheckBorderPanel gets
    // its own checkbox and then has its children visited, other containers are only descended
    // into, and leaf widgets get a checkbox.
    for (CsWidget w : (List<CsWidget>)(List)container.getChildren()) {
      if (w.isVisible()) {
        if ((w instanceof CsContainer))
        {
          if ((w instanceof CsCheckBorderPanel)) {
            setWidgetSelectCheckbox(entity, editotSourceFeature, accessibleAttrRefs, w);
          }
          applyCheckboxesToContainer((CsContainer)w, entity, editotSourceFeature, accessibleAttrRefs);
        }
        else
        {
          setWidgetSelectCheckbox(entity, editotSourceFeature, accessibleAttrRefs, w);
        }
      }
    }
  }
  
  private static void setWidgetSelectCheckbox(ModelEntity entity, boolean editotSourceFeature, Collection<String> accessibleAttrRefs, CsWidget w)
  {
    // Mode 0 hides the checkbox when edit-source is off or the widget tag resolves to no attribute
    // reference. Otherwise SHOWN is set and SELECTED is set only if the path string is accessible:
    // an accessible reference gives SHOWN|SELECTED, any other gives SHOWN alone.
    if (editotSourceFeature)
    {
      ModelPath attrRefpath = ModelDataAccessUtil.findAttributeRef(w.getTag(), entity);
      if (attrRefpath != null)
      {
        String attrRefId = attrRefpath.getString();
        int mode = CsWidget.WidgetSelectCheckbox.SHOWN.set(0);
        if (accessibleAttrRefs.contains(attrRefId)) {
          w.setSelectCheckbox(CsWidget.WidgetSelectCheckbox.SELECTED.set(mode));
        } else {
          w.setSelectCheckbox(CsWidget.WidgetSelectCheckbox.SELECTED.clear(mode));
        }
      }
      else
      {
        w.setSelectCheckbox(0);
      }
    }
    else
    {
      w.setSelectCheckbox(0);
    }
  }
  
  public SelectionInputView getSelectionWidgetContainer()
  {
    return this.selectionHelper.selectionWidgetContainer;
  }
  
  public void updateExternalSelectStateModeHandler()
  {
    this.selectionHelper.updateModeHandler();
  }
  
  public List<AddToFeatureSelectionActionInfo> getAddToSelectionActions()
  {
    // Action tags are prefixed with the view tag and an underscore, so a view tagged "geom1"
    // yields tags starting with "geom1_".
    return this.selectionHelper.createAddToSelectionActions(getTag() + "_");
  }
  
  public void addToFeatureSelection(String adderTag)
  {
    this.selectionHelper.addToSelection(adderTag);
  }
  
  public void registerFeatureSelectionRefresher(FeatureSelectionRefresher refresher)
  {
    // A refresher that is already registered is ignored and does not trigger a refresh.
    if (!this.featureSelectionRefreshers.contains(refresher))
    {
      this.featureSelectionRefreshers.add(refresher);
      refresherStateChanged();
    }
  }
  
  public void unregisterFeatureSelectionRefresher(FeatureSelectionRefresher refresher)
  {
    this.featureSelectionRefreshers.remove(refresher);
    // The refresh runs even when the refresher was not in the list.
    refresherStateChanged();
  }
  
  public void refresherStateChanged()
  {
    // All three preselect actions must exist in the desktop's action manager, since each result is
    // cast and called without a null check.
    String[] actionNames = 
      { PreSelectAction.Type.SHOW_FEATURE_SELECTION_3D.getPreselectName(), PreSelectAction.Type.SHOW_FEATURE_SELECTION_2D.getPreselectName(), PreSelectAction.Type.SHOW_FEATURE_SELECTION_1D.getPreselectName() };
    for (String actionName : actionNames)
    {
      PreSelectAction action = (PreSelectAction)getDesktop().getActionManager().getAction(actionName);
      action.updateSequenceState();
    }
  }
  
  public List<FeatureSelectionRefresher> getFeatureSelectionRefreshers()
  {
    return this.featureSelectionRefreshers;
  }
  
  public int getNumberOfRefresherHandledActiveSelections()
  {
    // Sums the counts of active refreshers only; with none active the result is 0.
    return this.featureSelectionRefreshers.stream().
      filter(FeatureSelectionRefresher::isRefresherActive).mapToInt(FeatureSelectionRefresher::getNumberOfHandledActiveSelections).sum();
  }
  
  public void availableChanged(boolean available)
  {
    refresherStateChanged();
  }

}
